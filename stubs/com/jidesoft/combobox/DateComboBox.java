// Stand-in for JIDE's commercial com.jidesoft.combobox.DateComboBox: a date field with a calendar drop-down.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Holds a date (or none), shown in a text field in the locale's short date format. Typed text is
 * taken on Enter or focus loss; the arrow opens a month calendar where a click on a day picks it.
 */
public class DateComboBox extends JPanel {

	private Date _date;
	/**
	 * This stub keeps the default locale's short date format and offers no way to change it,
	 * unlike JIDE's DateComboBox, which lets callers set their own format with setFormat.
	 */
	private DateFormat _format = DateFormat.getDateInstance(DateFormat.SHORT);
	private JTextField _field = new JTextField(8);
	private JButton _arrow = new BasicArrowButton(SwingConstants.SOUTH);
	private ComboBoxEditor _editor = new Editor();

	public DateComboBox() {
		super(new BorderLayout());
		_format.setLenient(false);
		add(_field, BorderLayout.CENTER);
		add(_arrow, BorderLayout.EAST);
		_arrow.setFocusable(false);
		_field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitText();
			}
		});
		_field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				commitText();
			}
		});
		_arrow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitText();
				Calendar month = Calendar.getInstance();
				if (_date != null) {
					month.setTime(_date);
				}
				// This stub's popup is a bare month grid, without the Today and None buttons that
				// JIDE's date chooser panel can show.
				JPopupMenu popup = new JPopupMenu();
				popup.setFocusable(false);
				popup.add(new CalendarPanel(popup, month));
				popup.show(DateComboBox.this, 0, getHeight());
			}
		});
	}

	public Date getDate() {
		commitText();
		return _date;
	}

	/**
	 * @param date the date to hold, null for none
	 */
	public void setDate(Date date) {
		_date = date;
		_field.setText(date == null ? "" : _format.format(date));
	}

	public ComboBoxEditor getEditor() {
		return _editor;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_field.setEnabled(enabled);
		_arrow.setEnabled(enabled);
	}

	@Override
	public void grabFocus() {
		_field.grabFocus();
	}

	/**
	 * Takes the typed text as the date; text that is no date puts the held date back.
	 */
	private void commitText() {
		String text = _field.getText().trim();
		if (text.length() == 0) {
			_date = null;
			return;
		}
		try {
			_date = _format.parse(text);
		}
		catch (ParseException e) {
			setDate(_date);
		}
	}

	/**
	 * The text field as the editor of this box.
	 */
	private class Editor implements ComboBoxEditor {
		public Component getEditorComponent() {
			return _field;
		}

		public void setItem(Object item) {
			setDate((Date) item);
		}

		public Object getItem() {
			return getDate();
		}

		public void selectAll() {
			_field.selectAll();
		}

		public void addActionListener(ActionListener l) {
			_field.addActionListener(l);
		}

		public void removeActionListener(ActionListener l) {
			_field.removeActionListener(l);
		}
	}

	/**
	 * One month: a title with previous/next buttons, the weekday names, and a button per day.
	 */
	private class CalendarPanel extends JPanel {
		private JPopupMenu _popup;
		private Calendar _month;
		private JLabel _title = new JLabel("", SwingConstants.CENTER);
		private JPanel _days = new JPanel(new GridLayout(0, 7));

		CalendarPanel(JPopupMenu popup, Calendar month) {
			super(new BorderLayout());
			_popup = popup;
			_month = (Calendar) month.clone();
			_month.set(Calendar.DAY_OF_MONTH, 1);
			_month.set(Calendar.HOUR_OF_DAY, 0);
			_month.set(Calendar.MINUTE, 0);
			_month.set(Calendar.SECOND, 0);
			_month.set(Calendar.MILLISECOND, 0);
			JPanel top = new JPanel(new BorderLayout());
			top.add(createMoveButton("<", -1), BorderLayout.WEST);
			top.add(_title, BorderLayout.CENTER);
			top.add(createMoveButton(">", 1), BorderLayout.EAST);
			add(top, BorderLayout.NORTH);
			add(_days, BorderLayout.CENTER);
			setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			fill();
		}

		private JButton createMoveButton(String text, final int months) {
			JButton button = new JButton(text);
			button.setFocusable(false);
			button.setMargin(new Insets(0, 2, 0, 2));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_month.add(Calendar.MONTH, months);
					fill();
				}
			});
			return button;
		}

		private void fill() {
			_title.setText(new SimpleDateFormat("MMMM yyyy").format(_month.getTime()));
			_days.removeAll();
			String[] weekdays = new DateFormatSymbols().getShortWeekdays();
			int first = _month.getFirstDayOfWeek();
			for (int i = 0; i < 7; i++) {
				_days.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
			}
			int offset = (_month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
			for (int i = 0; i < offset; i++) {
				_days.add(new JLabel());
			}
			int days = _month.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int day = 1; day <= days; day++) {
				final int dayOfMonth = day;
				JButton button = new JButton(String.valueOf(day));
				button.setFocusable(false);
				button.setMargin(new Insets(0, 1, 0, 1));
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Calendar picked = (Calendar) _month.clone();
						picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						setDate(picked.getTime());
						_popup.setVisible(false);
					}
				});
				_days.add(button);
			}
			revalidate();
			repaint();
			if (_popup.isVisible()) {
				_popup.pack();
			}
		}
	}
}
