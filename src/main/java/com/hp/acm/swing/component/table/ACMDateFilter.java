/*
 * Column filter component for date values: a read-only text field and a button open a popup with
 * from and to date combos plus OK and clear buttons. OK or clear copies the combo dates into
 * fromDate and toDate, rewrites the shown text and, when anything changed, tells the handler to
 * filter again. getFilter turns the stored dates into a row filter. A short timer hides the popup
 * when focus leaves both combos, without committing their dates.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.utils.ACMFilterCriteria;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;
import com.hp.g11n.commoninfra.formatting.FormatFactory;
import com.hp.g11n.commoninfra.formatting.GlobalDateFormat;
import com.jidesoft.combobox.DateComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class ACMDateFilter extends JPanel implements ACMClonableTableFilterComponent {

	private JTextField displayArea;
	/**
	 * Null until the popup is first opened; each opening replaces it with a new popup.
	 */
	private Popup dateChoserPopup;
	/**
	 * The committed range, where null means that end is open. Only closeAndFilterIfNeeded,
	 * getFilter and clearFilter change these, while the combos may hold edits not yet committed.
	 */
	private Date fromDate;
	private Date toDate;
	private JButton openDialogButton;
	private FilterHandler handler;
	private JPanel dateChoserPanel;
	private DateComboBox toDateCombo;
	private DateComboBox fromDateCombo;
	/**
	 * Fires once, 150 ms after the last focus loss, so focus moving from one combo editor to the
	 * other does not close the popup.
	 */
	private Timer hideTimer;
	/**
	 * Kept in fields so removeListeners detaches the same instances that addListeners attached.
	 */
	private MouseListener displayAreaMouseListener;
	private ActionListener openDialogButtonActionListener;
	
	public ACMDateFilter() {
		setLayout(new BorderLayout(5, 0));
		
		displayArea = new JTextField();
		displayArea.setEditable(false);
		displayArea.setFocusable(false);
		openDialogButton = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_filter_edit_16.png"));
		openDialogButton.setToolTipText(TextManager.getInstance().getText("acm.table.filter.open.advanced.edit"));
		openDialogButton.setFocusable(false);
		openDialogButton.setPreferredSize(new Dimension(
				18,
				(int)openDialogButton.getPreferredSize().getHeight()));
		openDialogButton.setOpaque(false);
		add(displayArea, BorderLayout.CENTER);
		add(openDialogButton, BorderLayout.EAST);
		setOpaque(false);
		
		dateChoserPanel = new JPanel();
		dateChoserPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.white),
				BorderFactory.createLineBorder(UIManager.getColor("Common.defaultPopupBorderColor"))));
		dateChoserPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		dateChoserPanel.add(new JLabel("From"));
		fromDateCombo = new DateComboBox();
		fromDateCombo.setFocusable(true);
		// Both dates are still null here, so the combos start empty.
		fromDateCombo.setDate(fromDate);
		dateChoserPanel.add(fromDateCombo);
		dateChoserPanel.add(new JLabel("To"));
		toDateCombo = new DateComboBox();
		toDateCombo.setFocusable(true);
		toDateCombo.setDate(toDate);
		dateChoserPanel.add(toDateCombo);
		fromDateCombo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				checkIfShouldHide();
			}
		});
		toDateCombo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				checkIfShouldHide();
			}
		});
		
		JButton clearButton = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_trash_16.png"));
		clearButton.setToolTipText(TextManager.getInstance().getText("acm.table.filter.clear.filter"));
		clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clearing empties both combos and commits at once, so a range that was set
					// becomes no filter and the handler runs.
					fromDateCombo.setDate(null);
					fromDateCombo.updateUI();
					toDateCombo.setDate(null);
					toDateCombo.updateUI();
					closeAndFilterIfNeeded();
				}
			});
		clearButton.setFocusable(false);
		
		JButton okButton = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_ok1_16.png"));
		okButton.setToolTipText(TextManager.getInstance().getText("acm.table.filter.apply.filter"));
		okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeAndFilterIfNeeded();
				}
			});

		dateChoserPanel.add(okButton);
		dateChoserPanel.add(clearButton);
		dateChoserPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		
		dateChoserPanel.setFocusable(true);
		// The popup hides only when neither combo nor its editor holds focus; the dates are not
		// committed and the button is enabled again.
		hideTimer = new Timer(150, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(!toDateCombo.hasFocus() &&
						!fromDateCombo.hasFocus() &&
						!fromDateCombo.getEditor().getEditorComponent().hasFocus() &&
						!toDateCombo.getEditor().getEditorComponent().hasFocus() &&
						dateChoserPopup!=null){
							dateChoserPopup.hide();
							openDialogButton.setEnabled(true);
						}
				}
			});
		
		hideTimer.setRepeats(false);
		
		displayAreaMouseListener = new MouseListener() {
				
				public void mouseReleased(MouseEvent e) {
				}
				
				public void mousePressed(MouseEvent e) {
				}
				
				public void mouseExited(MouseEvent e) {
				}
				
				public void mouseEntered(MouseEvent e) {
				}
				
				public void mouseClicked(MouseEvent e) {
					openDateChoserDialog();
				}
			};
		openDialogButtonActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openDateChoserDialog();
				}
			};
	}
	
	/**
	 * Called only from setEnabled; the constructor attaches neither listener, so clicks open the
	 * popup only after setEnabled(true).
	 */
	private void addListeners() {
		displayArea.addMouseListener(displayAreaMouseListener);
		openDialogButton.addActionListener(openDialogButtonActionListener);
	}
	
	private void removeListeners() {
		displayArea.removeMouseListener(displayAreaMouseListener);
		openDialogButton.removeActionListener(openDialogButtonActionListener);
	}
	
	/**
	 * Each date is checked for three cases, changed, newly set and cleared, and needToFilter
	 * records whether any of them held. Example: a stored from date of null and a combo holding 5
	 * March set fromDate and needToFilter; both null leaves them unchanged.
	 */
	private void closeAndFilterIfNeeded() {
		boolean needToFilter = false;
		
		// If the date in the combo was changed
		// Use the new date set in the fromDate.
		// also check on the null values 
		if(fromDateCombo.getDate() != null &&
				fromDate != null && 
				fromDateCombo.getDate().compareTo(fromDate) != 0) {
			fromDate = fromDateCombo.getDate();
			needToFilter = true;
		}
		if(fromDateCombo.getDate() != null &&
				fromDate == null) {
			fromDate = fromDateCombo.getDate();
			needToFilter = true;
		}
		if(fromDateCombo.getDate() == null &&
				fromDate != null) {
			fromDate = fromDateCombo.getDate();
			needToFilter = true;
		}
		
		// same goes to toDate
		if(toDateCombo.getDate() != null &&
				toDate != null && 
				toDateCombo.getDate().compareTo(toDate) != 0) {
			toDate = toDateCombo.getDate();
			needToFilter = true;
		}
		if(toDateCombo.getDate() != null &&
				toDate == null) {
			toDate = toDateCombo.getDate();
			needToFilter = true;
		}
		if(toDateCombo.getDate() == null &&
				toDate != null) {
			toDate = toDateCombo.getDate();
			needToFilter = true;
		}
		
		// The popup closes and the open button is enabled again whether or not anything changed.
		openDialogButton.setEnabled(true);
		if(dateChoserPopup!=null) {
			dateChoserPopup.hide();
		}

		//from date should always be earlier than to date
		if(fromDate != null && toDate != null && fromDate.after(toDate)){
			// Here each field equals its combo, so reading each from the other combo swaps them:
			// from 10 March and to 5 March become from 5 March and to 10 March, and the combos are
			// set to match.
			fromDate = toDateCombo.getDate();
			toDate = fromDateCombo.getDate();
			toDateCombo.setDate(toDate);
			fromDateCombo.setDate(fromDate);
		}
		
		if(needToFilter) {
			// There was a change in the dates - we need to refresh the filter
			GlobalDateFormat dateFormatter = FormatFactory.getInstance().getDateFormat(Locale.getDefault(), "format.date_format");
			String text;
			if(fromDate != null &&
					toDate != null) {
				text = dateFormatter.format(fromDate)+" .. "+dateFormatter.format(toDate);
			}
			else if(fromDate == null &&
					toDate != null) {
				text = "<= "+dateFormatter.format(toDate);
			}
			else if(fromDate != null &&
					toDate == null) {
				text = ">= "+dateFormatter.format(fromDate);
			}
			else {
				text = "";
			}
			
			displayArea.setText(text);
			displayArea.setToolTipText(text);
			// Called last, so the new range and text are in place before the handler is told.
			applyFilter();
		}
	}
	
	/**
	 * A restart pushes the 150 ms check back, so a focus loss followed quickly by another does not
	 * hide the popup while focus is still moving.
	 */
	private void checkIfShouldHide(){
		if(hideTimer.isRunning()){
			hideTimer.restart();
		}
		else {
			hideTimer.start();
		}
	}
	
	private void applyFilter(){
		// With no handler set, a committed change updates the text but filters nothing.
		if(handler!=null){
			handler.applyFilter();
		}
	}

	private void openDateChoserDialog() {
		// A disabled filter ignores the request; the button stays disabled while the popup is
		// shown, and any earlier popup is hidden before a new one is made.
		if (this.isEnabled()) {
			openDialogButton.setEnabled(false);
			if (dateChoserPopup != null) {
				dateChoserPopup.hide();
			}

			PopupFactory popupFactory = PopupFactory.getSharedInstance();
			int x = getLocationOnScreen().x;
			int screenWidth = (int) Toolkit.getDefaultToolkit()
					.getScreenSize().getWidth();
			// Shifts the popup left so its right edge ends one pixel inside the screen width. The
			// preferred width is the popup's width, also before the panel's first layout.
			if (x + dateChoserPanel.getPreferredSize().width > screenWidth) {
				// Example: screen width 1920, popup width 400 and x 1700 give 2100 > 1920, so x
				// becomes 1519.
				x = screenWidth - dateChoserPanel.getPreferredSize().width - 1;
			}

			// The popup's top edge is this component's bottom edge on screen.
			dateChoserPopup = popupFactory.getPopup(ACMDateFilter.this, dateChoserPanel, x, (int) getLocationOnScreen().getY() + getHeight());
			dateChoserPopup.show();
		    // Focus is requested on a later turn of the event queue, after the popup has been
		    // shown.
		    SwingUtilities.invokeLater(new Runnable() {
				public void run() {
                    fromDateCombo.grabFocus();
				}
		    });
		}
	}
	
	/**
	 * The dates are widened to whole days and written back to the fields. For example, a to date
	 * at 14:30 becomes 23:59:59.999 of the same day, and a from date becomes 00:00:00.000.
	 * No dates give an ACMTrueLogicalFilter, one date gives a single ge or le bound, and
	 * both give a range.
	 */
	@SuppressWarnings("unchecked")
	public ACMRowFilter getFilter(int col) {
		ACMRowFilter f;
		
		if(fromDate == null && toDate == null) {
			f = new ACMTrueLogicalFilter(null);
		}
		else {
			
			// Rewriting the fields means a second call finds the dates already widened and leaves
			// them as they are.
			if(toDate!=null){
				Calendar c = Calendar.getInstance();
				c.setTime(toDate);
				c.set(Calendar.HOUR_OF_DAY, 23);
				c.set(Calendar.MINUTE,59);
				c.set(Calendar.SECOND,59);
				c.set(Calendar.MILLISECOND,999);
				toDate = c.getTime();
			}
			
			if(fromDate!=null){
				Calendar c = Calendar.getInstance();
				c.setTime(fromDate);
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE,0);
				c.set(Calendar.SECOND,0);
				c.set(Calendar.MILLISECOND,0);
				fromDate = c.getTime();
			}
			// With only a to date the column must compare le the day's last millisecond; with only
			// a from date it must compare ge the day's first.
			if(fromDate == null) {
				f = new ACMColumnFilter(ACMFilterCriteria.le, toDate, col);
			}
			else if (toDate == null) {
				f = new ACMColumnFilter(ACMFilterCriteria.ge, fromDate, col);
			}
			else {
				f = new ACMRangeFilter(fromDate, toDate, col);
			}
		}
		
		return f;
	}


	/**
	 * Listeners are attached on enable and removed on disable, so a disabled filter ignores clicks
	 * on the text field as well as on the button.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		displayArea.setEnabled(enabled);
		openDialogButton.setEnabled(enabled);
		if(enabled) {
			addListeners();
		} else {
			removeListeners();
		}
	}
	

	public Component getComponent() {
		return this;
	}

	public void setFilterHandler(FilterHandler handler) {
		this.handler = handler;
	}

	/**
	 * Returns a new filter with no dates and no handler; the current range is not copied.
	 */
	public ACMTableFilterComponent cloneFilter() {
		return new ACMDateFilter();
	}

	/**
	 * The combos, the shown text and the range are reset, so getFilter accepts every row. The
	 * handler is not called.
	 */
	public void clearFilter() {
		fromDateCombo.setDate(null);
		fromDateCombo.updateUI();
		toDateCombo.setDate(null);
		toDateCombo.updateUI();
		displayArea.setText("");
		fromDate = null;
		toDate = null;
	}

}
