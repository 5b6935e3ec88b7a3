package com.hp.acm.swing.executor;

import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * this class is an alternative for the jxlayer component 
 * it show 2 comp a progress bar and a message (text)
 * <br>
 * the animatin is fired after the delay is elapsed	
 **/
public class WaitGlassPane extends JPanel {
	private Timer timer;
	private Timer cancelTimer;
	private float alpha = 0.0f;
	private JLabel label;
	private JButton btnCancel;
	private JRootPane rootPane;
	private Component oldGlassPane;
	private boolean animated = true;
	private JComponent progressContainer;
	private JProgressBar progressBar;
	private boolean oldVisability;
	
	//hack to avoid the Component.hide call
	private boolean inUpdate;
	private JLabel focusLabel;
	private Component oldFocusHolder;
	
	public WaitGlassPane(JRootPane rootPane) {
		setLayout(new BorderLayout());
		String val = System.getProperty(ACMSwingUtils.ANIMATED_UI_KEY);
		if (val != null) {
			try {
				animated = Boolean.parseBoolean(val);		
			} catch (Exception e) {
				animated = true;
			}
		}

		this.rootPane = rootPane;		
		// Ticks every 50 ms, but only after the initial delay (1000 ms by default), so short jobs
		// never show the overlay.
		timer = new Timer(50, new WaitGlassPaneHandler());
		int delay = 1000;
		String delayStr = System.getProperty(ACMSwingUtils.BLOCKING_WAIT_DELAY);
		if (delayStr != null) {
			try {
				delay = Integer.parseInt(delayStr);
			} catch (Exception e) {
			}
		}
		timer.setInitialDelay(delay);
		// Repeats every 30 s while shown, rechecking whether the cancel button should appear.
		cancelTimer = new Timer(30000, new CancelGlassPaneHandler());
		
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCancel = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_close.gif"));
		btnCancel.setVisible(false);
		btnCancel.setToolTipText(TextManager.getInstance().getText("acm.executor.job.btn.close.glass.pane"));
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ApplicationStateManager.getInstance(btnCancel).getJobExecutor().cancelBlockingJobs(rootPane);		
			}
		});
		progressContainer = createProgressBarPanel();
		add(progressContainer);

		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		pane.add(Box.createHorizontalGlue());
		pane.setOpaque(false);
		pane.add(btnCancel);
		add(pane, BorderLayout.NORTH);
		if (!animated) {
			setBackground(new Color(1.0f, 1.0f, 1.0f, 0.7f));
		} else {
			setBackground(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		}
		// Empty mouse, motion and key listeners consume events, so components under the glass pane
		// do not receive them.
		addMouseListener(new MouseAdapter() {
		});
		addMouseMotionListener(new MouseMotionAdapter() {
		});
		addKeyListener(new KeyAdapter() {
		});
		// Not opaque, so the parent paints underneath and the translucent background shows the
		// content through.
		setOpaque(false);
		setVisible(false);
		
		// A 1x1 focusable label takes keyboard focus while shown, so key presses land on this pane
		// instead of the form below.
		focusLabel = new JLabel(" ");
		focusLabel.setFocusable(true);
		focusLabel.setPreferredSize(new java.awt.Dimension(1, 1));
		add(focusLabel, BorderLayout.SOUTH);
	}
	
	public void setInitialDelay(int delay) {
		timer.setInitialDelay(delay);
	}
	
	public void setAnimated(boolean anim) {
		this.animated = anim;
		if (!animated) {
			setBackground(new Color(1.0f, 1.0f, 1.0f, 0.7f));
		} else if (!isVisible()) {
			// a pane already showing keeps its veil when a further blocking job comes in
			setBackground(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		}
	}
	public void resetInitialDelay() {
		int delay = 1000;
		String delayStr = System.getProperty(ACMSwingUtils.BLOCKING_WAIT_DELAY);
		if (delayStr != null) {
			try {
				delay = Integer.parseInt(delayStr);
			} catch (Exception e) {
			}
		}
		timer.setInitialDelay(delay);
	}

	private JPanel createProgressBarPanel(){
		progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		progressBar.setMaximumSize(progressBar.getPreferredSize());
		progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(Box.createVerticalGlue());
		panel.add(progressBar);
		panel.add(Box.createRigidArea(new java.awt.Dimension(5, 5)));
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createVerticalGlue());
		return panel;
	}
	
	/** set the state message bellow the progress bar*/
	public void setStateMessage(String text){
		label.setText(text);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// Only the clip area is filled, using the current translucent background.
		Rectangle rect = g.getClipBounds();
		g.setColor(getBackground());
		g.fillRect(rect.x, rect.y, rect.width, rect.height);				
	}

	private class WaitGlassPaneHandler implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (animated) {
				if(!label.isVisible()){
					label.setVisible(true);
				}
				
				// Alpha climbs 0.15, 0.30, 0.45, 0.60, then 0.75 reaches the limit: five ticks,
				// about 250 ms, then it is clamped to 0.7.
				alpha = alpha + 0.15f;
				if (alpha < 0.7f) {
					setBackground(new Color(1.0f, 1.0f, 1.0f, alpha));
				} else {
					timer.stop();
					setBackground(new Color(1.0f, 1.0f, 1.0f, 0.7f));
					if (progressContainer != null) {
						if (!progressContainer.isVisible()) {
							progressContainer.setVisible(true);
						}
					}				
				}
			} else {
				// show now - no animation; the label could not take the focus while the pane was hidden
				WaitGlassPane.super.setVisible(true);
				focusLabel.grabFocus();
				timer.stop();
				setBackground(new Color(1.0f, 1.0f, 1.0f, 0.7f));
				if (!label.isVisible()) {				
					label.setVisible(true);
				}
				if (progressContainer != null) {
					if (!progressContainer.isVisible()) {
						progressContainer.setVisible(true);	
					}
				}				
			}	
		}
	}
	
	private class CancelGlassPaneHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (ApplicationStateManager.getInstance(btnCancel) != null) {
				btnCancel.setVisible(
						ApplicationStateManager.getInstance(btnCancel).getJobExecutor().isBlockingCancelable(rootPane));
			}
		}
	}
	
	public void setProgress(int minimum, int maximum, int value){
		// Zero bounds mean "unknown", e.g. (0, 0, v); any pair summing to zero, such as (-5, 5),
		// also gives an indeterminate bar.
		if(minimum+maximum == 0) {
			progressBar.setIndeterminate(true);
		} else {
			progressBar.setIndeterminate(false);
			progressBar.setMinimum(minimum);
			progressBar.setMaximum(maximum);
			progressBar.setValue(value);
		}
	}
	
	@Override
	public void setVisible(boolean aFlag) {
		// setGlassPane calls setVisible on the new pane; this flag sends that call straight to
		// super, so it does not restart timers or swap panes again.
		if (inUpdate) {
			super.setVisible(aFlag);
			return;
		}
		// Children are only ever hidden here; the timer handler is what makes them visible again
		// on the next show.
		if (progressContainer != null && progressContainer.isVisible()) {
			progressContainer.setVisible(aFlag);
		}
		if (label.isVisible()) {
			label.setVisible(aFlag);
		}
		
		// Reset and timer work happen only on a real change, so repeated calls with the same flag
		// do not restart the fade. A running timer means the pane is already on its way in.
		if (aFlag != (isVisible() || timer.isRunning())) {
			label.setText(TextManager.getInstance().getText("acm.executor.label.please.wait"));
			setBackground(new Color(1.0f, 1.0f, 1.0f, 0.0f));
			alpha = 0.0f;
			if (aFlag) {
				if (rootPane.getGlassPane() != this) {
					// The previous glass pane and its visibility are kept so hiding can restore
					// both exactly.
					oldGlassPane = rootPane.getGlassPane();
					oldVisability = oldGlassPane.isVisible();
					// remove the old glass pane and put back only the old
					// visabilty
					inUpdate = true;
					rootPane.setGlassPane(this);
					inUpdate = false;
				}
				if (!animated) {
					// Without animation the fade is skipped and the first tick shows the pane at
					// 0.7.
					alpha = 0.7f;
				}
				timer.start();
				cancelTimer.start();
			} else {
				cancelTimer.stop();
				timer.stop();
				btnCancel.setVisible(false);
				if (oldGlassPane != null) {
					rootPane.setGlassPane(oldGlassPane);
					oldGlassPane.setVisible(oldVisability);
				}
			}
		}
		// If it is animated
		//      it is done in the animation timer except if it not visible than it will be set up not visible immediately 
		//      the idea is to hide it as soon as possible(every time no reason to keep it down)
		// if it is not animated we must show glass pane asap because the "please wait will be an empty(without the text) window"
		if (animated || !aFlag) {
			super.setVisible(aFlag);
		}

		if (aFlag) {
			// The current focus owner is remembered so it can be restored when the pane hides, unless
			// it is this pane's own label, already focused by an earlier blocking job.
			Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (!isAncestorOf(focusOwner)) {
				oldFocusHolder = focusOwner;
			}
			focusLabel.grabFocus();
		} else {
			if (oldFocusHolder != null && oldFocusHolder instanceof JComponent) {
				// Focus is restored later so it runs after the hide and glass pane swap have
				// finished; only JComponent owners are restored.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JComponent) oldFocusHolder).grabFocus();
					}
				});
			}
		}
	}
}
