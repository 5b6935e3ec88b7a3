/*
 * Builds a complete Swing look and feel on top of Metal by replacing its UI delegate classes and
 * most of its component defaults with custom ones. The constructor installs a custom Metal theme.
 * Later, when Swing asks for the defaults, initClassDefaults maps UI class IDs to delegate class
 * names, and initComponentDefaults fills the same UIDefaults table with fonts, colours, borders,
 * icons, sizes and texts that UI code then reads by key. Each of the two init methods calls the
 * Metal version first and then writes its own entries, so any key repeated here replaces Metal's
 * value. Two private helpers assemble the option-pane borders, and three getters report the name,
 * ID and description.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.ButtonPainter;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * HP Laf Defaults.
 */
public class ACMLookAndFeel extends MetalLookAndFeel {

	/**
	 * Metal's setCurrentTheme is static, so creating an instance changes the theme for every
	 * Metal-based look and feel in the JVM, not only this one. The call sits in the constructor
	 * because Metal builds its defaults later from whatever theme is current at that moment, so
	 * the theme must already be in place when UIManager first asks this instance for its defaults.
	 */
	public ACMLookAndFeel() {
		// Set our own theme ...
		setCurrentTheme(new ACMTheme());
	}

	/**
	 * Swing calls this while it first builds the defaults table, before the system colours and the
	 * component defaults. It maps each UI class ID to the fully qualified name of a delegate
	 * class. The names are plain strings, so a delegate class is only loaded when a component of
	 * that kind asks UIManager for its UI. A misspelled or absent class therefore fails at that
	 * point rather than here.
	 */
	@Override
	protected void initClassDefaults(final UIDefaults table) {
		// Metal's mappings go in first, so any class ID not listed below still resolves to a Metal
		// delegate. Every ID listed below replaces Metal's entry, for example ButtonUI, which
		// Metal maps to its own button delegate.
		super.initClassDefaults(table);

        // Initialize Jide extensions before Jide UIs are initialized
        ACMSwingUtils.installExtensions(table);

		// now change Swing Metal UIs
		Object[] uiDefaults = {
			"ButtonUI", "com.hp.acm.swing.plaf.ACMButtonUI",
			"ScrollBarUI", "com.hp.acm.swing.plaf.ACMScrollBarUI",
			"PanelUI", "com.hp.acm.swing.plaf.ACMPanelUI",
			"LabelUI", "com.hp.acm.swing.plaf.ACMLabelUI",
			"TabbedPaneUI", "com.hp.acm.swing.plaf.ACMTabbedPaneUI",
            "ACMLinkBarTabbedPaneUI",  "com.hp.acm.swing.plaf.ACMLinkBarTabbedPaneUI",
			"ToggleButtonUI", "com.hp.acm.swing.plaf.ACMToggleButtonUI",
			"SliderUI", "com.hp.acm.swing.plaf.ACMSliderUI",
			"SplitPaneUI", "com.hp.acm.swing.plaf.ACMSplitPaneUI",
			"TableUI", "com.hp.acm.swing.plaf.ACMTableUI",
			"TreeUI", "com.hp.acm.swing.plaf.ACMTreeUI",
			"TableHeaderUI", "com.hp.acm.swing.plaf.ACMTableHeaderUI",
			"PopupMenuSeparatorUI", "com.hp.acm.swing.plaf.ACMPopupMenuSeparatorUI",
			"CheckBoxUI", "com.hp.acm.swing.plaf.ACMCheckBoxUI",
			"RadioButtonUI", "com.hp.acm.swing.plaf.ACMRadioButtonUI",
			"ComboBoxUI", "com.hp.acm.swing.plaf.ACMComboBoxUI",
			"ScrollPaneUI", "com.hp.acm.swing.plaf.ACMScrollPaneUI",
			"ToolBarUI", "com.hp.acm.swing.plaf.ACMToolBarUI",
			"ToolBarSeparatorUI", "com.hp.acm.swing.plaf.ACMToolBarSeparatorUI",
			"SpinnerUI", "com.hp.acm.swing.plaf.ACMSpinnerUI",
			"OptionPaneUI", "com.hp.acm.swing.plaf.ACMOptionPaneUI",
			"MenuBarUI", "com.hp.acm.swing.plaf.ACMMenuBarUI",
			"MenuUI", "com.hp.acm.swing.plaf.ACMMenuUI",
			"MenuItemUI", "com.hp.acm.swing.plaf.ACMMenuItemUI",
			"SplitButtonUI", "com.hp.acm.swing.plaf.ACMSplitButtonUI",
			"ViewportUI", "com.hp.acm.swing.plaf.ACMViewportUI",
			"FileChooserUI", "com.hp.acm.swing.plaf.ACMFileChooserUI",
			"CheckBoxMenuItemUI", "com.hp.acm.swing.plaf.ACMCheckBoxMenuItemUI",
			"RadioButtonMenuItemUI", "com.hp.acm.swing.plaf.ACMRadioButtonMenuItemUI",
			"ProgressBarUI", "com.hp.acm.swing.plaf.ACMProgressBarUI",
			"TextAreaUI", "com.hp.acm.swing.plaf.ACMTextAreaUI",
			"TextFieldUI", "com.hp.acm.swing.plaf.ACMTextFieldUI",
			"FormattedTextFieldUI", "com.hp.acm.swing.plaf.ACMFormattedTextFieldUI",
			"TextPaneUI", "com.hp.acm.swing.plaf.ACMTextPaneUI",
			"PasswordFieldUI", "com.hp.acm.swing.plaf.ACMPasswordFieldUI",
			"RootPaneUI", "com.hp.acm.swing.plaf.ACMRootPaneUI",
			"ToolTipUI", "com.hp.acm.swing.plaf.ACMToolTipUI",
			"SeparatorUI", "com.hp.acm.swing.plaf.ACMSeparatorUI",
			"EditorPaneUI", "com.hp.acm.swing.plaf.ACMEditorPaneUI",
			"FilterableTableHeaderUI", "com.hp.acm.swing.plaf.ACMFilterableTableHeaderUI",

					"CellSpanTableUI", "com.hp.acm.swing.plaf.ACMJideCellSpanTableUI",
			"TreeTableUI", "com.hp.acm.swing.plaf.ACMJideCellSpanTableUI",
					"HierarchicalTableUI", "com.hp.acm.swing.plaf.ACMJideHierarchicalTableUI",


			"JideTableUI", "com.hp.acm.swing.plaf.ACMJideTableUI",
			"NestedTableHeaderUI", "com.hp.acm.swing.plaf.ACMJideNestedTableHeaderUI",
			"EditableTableHeaderUI", "com.hp.acm.swing.plaf.ACMEditableTableHeaderUI",
			"JideTabbedPaneUI", "com.hp.acm.swing.plaf.ACMJideTabbedPaneUI",


			"JidePopupUI", "com.hp.acm.swing.plaf.ACMJidePopupUI",
			"CommandBarUI", "com.hp.acm.swing.plaf.ACMJideCommandBarUI",
			"JideButtonUI", "com.hp.acm.swing.plaf.ACMJideButtonUI",
			"CommandBarTitleBarUI", "com.hp.acm.swing.plaf.ACMJideCommandBarTitleBarUI",
			"JidePopupMenuUI", "com.hp.acm.swing.plaf.ACMJidePopupMenuUI",

					"DockableFrameUI", "com.hp.acm.swing.plaf.ACMJideDockableFrameUI",
			"ContainerContainerDividerUI", "com.hp.acm.swing.plaf.ACMContainerContainerDividerUI",
					"SidePaneUI", "com.hp.acm.swing.plaf.ACMJideSidePaneUI",
					"JideSplitButtonUI", "com.hp.acm.swing.plaf.ACMJideSplitButtonUI",

			"ACMIlvDoubleSliderUI", "ilog.views.chart.swing.ACMIlvDoubleSliderUI",


					// Custom wizard pane UIs
					"ButtonsPaneUI", "com.hp.acm.swing.plaf.ACMButtonsPaneUI",
					"WizardBannerUI", "com.hp.acm.swing.plaf.ACMWizardBannerPaneUI",
					"WizardStepsPaneUI", "com.hp.acm.swing.plaf.ACMWizardStepsPaneUI"
		};

		// putDefaults reads the array as alternating keys and values, stores each pair in order
		// and fires a single change event for the whole batch. It runs after installExtensions, so
		// anything that call stored under one of these keys is overwritten. Keys such as
		// ACMLinkBarTabbedPaneUI or WizardBannerUI are not standard Swing class IDs. They only
		// take effect for components whose getUIClassID returns that exact string.
		table.putDefaults(uiDefaults);
	}

	/**
	 * Swing calls this after the class defaults and system colours, with the same table. The
	 * method first derives a small set of shared fonts, colours and borders, then registers them
	 * under component keys. Values are wrapped in the UIResource types, so installing another look
	 * and feel later replaces them on existing components. A value that the application set
	 * directly on a component is left alone.
	 */
	@Override
	protected void initComponentDefaults(final UIDefaults table) {
		// Metal's component defaults are loaded first. The array below overwrites each key it
		// repeats, and every key it does not mention keeps Metal's value.
		super.initComponentDefaults(table);

		// Every font created in this method except CodeEditor.font takes its family from the font
		// configuration. Changing that configuration therefore changes the family for all of those
		// keys at once.
		String fontFamily = ACMSwingUtils.getFontConfiguration().getFontFamily();
		// The bold style is asked of the configuration instead of using Font.BOLD directly. It is
		// used for defaultBoldFont and for the H4, H5 and wizard-step fonts.
		// CollapsiblePane.titleFont is the one bold font below that is built with Font.BOLD
		// itself.
		int bold = ACMSwingUtils.getFontConfiguration().getFontStyle(Font.BOLD);
		// fontSize feeds defaultFont, defaultBoldFont and CollapsiblePane.titleFont. The header
		// label fonts ask the configuration separately, with 24, 18, 14 and 13 as their arguments.
		int fontSize = ACMSwingUtils.getFontConfiguration().getFontSize(11);
		// The same argument 11 as fontSize is used here. titleFontSize feeds titleFont, the menu
		// and menu-bar fonts and the wizard-step font, so that group can be sized apart from the
		// default fonts by changing this one argument.
		int titleFontSize = ACMSwingUtils.getFontConfiguration().getFontSize(11);

		// titleFont is registered as TitledPanel.titleFont, SidePane.font and
		// DockableFrameTitlePane.font. The menu fonts use the same family and size but are
		// separate instances built inline in the array.
		Font titleFont = new FontUIResource(fontFamily, Font.PLAIN, titleFontSize);
        TextManager tm = null;
		// The yes, no, ok and cancel option-pane labels are looked up through this instance only
		// once, while the table is built. They keep whatever text the manager returned at that
		// moment.
		tm = TextManager.getInstance();

		// color setup
		Color darkColor = new ColorUIResource(63, 101, 140);
		// lightColor backs Common.lightColor, the one-pixel bottom line of
		// TitledPanel.toolBarBorder and ScrollBar.thumbBorderColor. darkColor above is shared more
		// widely, including the popup menu border, the progress bar's outer ring, the selected tab
		// border and the titled panel's title line.
		Color lightColor = new ColorUIResource(163, 169, 177);
		// borderColor is the most widely shared colour. It backs the default line border, the
		// docking frame border, the table header lines, the check-box frame, the slider ticks and
		// track frame, the tab shadows and the combo-box popup line, among others. Changing it
		// here moves all of them together.
		Color borderColor = new ColorUIResource(117, 145, 172);
		// This colour is only registered as Common.defaultPopupBorderColor. The popup menu border
		// below uses darkColor instead.
		Color popupBorderColor = new ColorUIResource(51, 102, 153);
		// Shared by Common.defaultDisabledBorderColor and Slider.track.disabled.
		Color disabledBorderColor = new ColorUIResource(204, 204, 204);

		// border setup
		Border defaultLineBorder = new BorderUIResource.LineBorderUIResource(borderColor);

		// Built from borderColor and registered only as DockableFrame.border.
		Border dockingFrameBorder = new ACMDockingFrameBorder(borderColor);

		// A line in borderColor outside and a white line inside. Each line is one pixel wide, so
		// the border adds 2 pixels on every side. It is a plain BorderFactory border rather than a
		// UIResource. It is used directly for tooltips, titled panels, tabbed panes and table
		// scroll panes, and it is the core of commonBorder.
		Border defaultBorder =
				BorderFactory.createCompoundBorder(defaultLineBorder, BorderFactory.createLineBorder(Color.WHITE));

		// defaultFont is the font for most component keys below. CollapsiblePane.titleFont is
		// built inline as Font.BOLD at fontSize + 6, so with a size of 11 it comes out bold at 17.
		Font defaultFont = new FontUIResource(fontFamily, Font.PLAIN, fontSize);
		// Differs from defaultFont only in style. It is used for TableHeader.font, StepsPanel.font
		// and OptionPane.buttonFont.
		Font defaultBoldFont= new FontUIResource(fontFamily, bold, fontSize);

		// white, black and gray are UIResource copies of the standard colours, so the keys that
		// take them are replaced when the look and feel changes.
		Color white = new ColorUIResource(Color.WHITE);
		Color black = new ColorUIResource(Color.BLACK);
		// gray is used only for Tree.hash and Tree.line.
		Color gray = new ColorUIResource(Color.gray);

		// The default background, foreground and text colours hold the same values as white and
		// black above, but they are separate instances. They are registered under the general keys
		// such as Panel.background, Label.foreground and Table.foreground.
		Color defaultBackgroundColor = new ColorUIResource(Color.WHITE);
		Color defaultForegroundColor = new ColorUIResource(Color.BLACK);
		// defaultTextColor is the foreground of Label, HeaderLabel.H5, CheckBox and RadioButton.
		Color defaultTextColor = new ColorUIResource(Color.BLACK);
		// Used as the inactive foreground of the text fields, text area and password field, and as
		// ComboBox.disabledForeground.
		Color defaultDisabledTextColor = new ColorUIResource(187, 187, 187);
		// Only used for TabbedPane.selectedForeground.
		Color defaultSelectedForegroundColor = new ColorUIResource(51, 51, 51);

		// The two row colours go to Table.lightRow and Table.darkRow.
		Color lightRow = new ColorUIResource(248, 249, 251);
		Color darkRow = new ColorUIResource(234, 239, 243);

        // The normal button gradient runs from buttonGradient1 to buttonGradient2. Button and
        // ToggleButton register exactly the same gradient, shadow, frame, icon, size and text
        // values below, so the two kinds of button look alike in every state.
        Color buttonGradient1 = new ColorUIResource(158, 178, 197);
        Color buttonGradient2 = new ColorUIResource(66, 103, 142);

        // Registered as the .selected gradient of both Button and ToggleButton.
        Color buttonPressedGradient1 = new ColorUIResource(130, 176, 220);
        Color buttonPressedGradient2 = new ColorUIResource(3, 54, 106);

        Color buttonRolloverGradient1 = new ColorUIResource(112, 162, 214);
        // Rollover reuses buttonGradient2 as its end colour, and so does focus further below. Only
        // the start colour changes between the normal, rollover and focus gradients.
        Color buttonRolloverGradient2 = buttonGradient2;


        // Registered under the .disabled gradient keys of Button and ToggleButton. The disabled
        // shadow and frame colours follow separately below.
        Color buttonDisabledGradient1 = new ColorUIResource(221, 221, 221);
        Color buttonDisabledGradient2 = new ColorUIResource(188, 188, 188);
        
        // Shadow and frame each come in a normal and a disabled variant, registered under .shadow,
        // .frame, .shadow.disabled and .frame.disabled.
        Color buttonShadow = new ColorUIResource(178, 178, 178);
        Color buttonFrame = new ColorUIResource(153, 204, 255);
        Color buttonShadowDisabled = new ColorUIResource(245, 245, 245);
        Color buttonFrameDisabled = new ColorUIResource(238, 238, 238);

        // Like rollover, the focus gradient ends in buttonGradient2.
        Color buttonFocusGradient1 = new ColorUIResource(136, 177, 220);
        Color buttonFocusGradient2 = buttonGradient2;

        // buttonFocus is registered as Button.focus and ToggleButton.focus. buttonIconFocus is
        // registered under their .icon.focus keys.
        Color buttonFocus = new ColorUIResource(112, 162, 214);
        
        // Disabled text colour of Button and ToggleButton.
        Color buttonForegroundDisabled = new ColorUIResource(178, 178, 178);
        // The float constructor scales each component by 255 and rounds. The result is white with
        // alpha (int)(0.2 × 255 + 0.5) = 51 out of 255. This outline colour is shared by Button,
        // ToggleButton and JideButton.
        Color buttonForegroundDisabledOutline = new ColorUIResource(new Color(1f, 1f, 1f, 0.2f));

        // The icon-shaped button starts its normal gradient from white and ends it at a grey of
        // 186.
        Color buttonIconGradient1 = white;
        Color buttonIconGradient2 = new ColorUIResource(186, 186, 186);

        // The disabled icon gradient also starts from white. Only its end grey differs from the
        // normal one, 204 instead of 186.
        Color buttonDisabledIconGradient1 = white;
        Color buttonDisabledIconGradient2 = new ColorUIResource(204, 204, 204);

        // Start and end of the icon rollover gradient, registered under the .icon.rollover
        // gradient keys.
        Color buttonIconRolloverGradient1 = new ColorUIResource(223, 232, 241);
        Color buttonIconRolloverGradient2 = new ColorUIResource(156, 179, 201);

        // Holds the same value as borderColor but is a separate instance. It is registered as the
        // .icon.rollover.frame key.
        Color buttonIconRolloverFrame = new ColorUIResource(117, 145, 172);

        // Registered under the .icon.selected gradient keys. The selected icon frame uses
        // darkColor rather than a colour defined here.
        Color buttonIconPressedGradient1 = new ColorUIResource(188, 208, 227);
        Color buttonIconPressedGradient2 = new ColorUIResource(139, 159, 178);

        // Icon shadow and frame colours come in normal and disabled pairs, registered under
        // .icon.shadow, .icon.frame and their .disabled forms.
        Color buttonIconShadow = new ColorUIResource(242, 242, 242);
        Color buttonIconShadowDisabled = new ColorUIResource(240, 240, 240);

        Color buttonIconFrame = new ColorUIResource(153, 153, 153);
        Color buttonIconFrameDisabled = new ColorUIResource(204, 204, 204);
        // Has the same value as checkBoxCheckColor and radioButtonIconGradient1 below, but each is
        // a separate instance.
        Color buttonIconFocus = new ColorUIResource(17, 100, 186);

        // The check-box frame is borderColor itself, not a copy.
        Color checkBoxFrame = borderColor;
		// Registered as CheckBox.check.color. The disabled colour below is registered as
		// CheckBox.disabled.color.
		Color checkBoxCheckColor = new ColorUIResource(17, 100, 186);
		Color checkBoxDisabled = new ColorUIResource(204, 204, 204);

		// The radio-button frame colour, followed by the start and end of the selected-icon
		// gradient.
		Color radioButtonFrame = new ColorUIResource(79, 114, 149);
		Color radioButtonIconGradient1 = new ColorUIResource(17, 100, 186);
		Color radioButtonIconGradient2 = new ColorUIResource(0, 51, 102);
		Color radioButtonDisabled = new ColorUIResource(204, 204, 204);

		// The same instance as borderColor. It only feeds comboBoxPopupLineBorder, which is
		// registered as ComboBox.popup.border.
		Color comboBoxPopupBorderColor = borderColor;

		// Fills the inactiveBackground keys of TextField, FormattedTextField, TextArea, TextPane
		// and PasswordField, plus Common.defaultInactiveBackground. The disabledBackground keys of
		// the text fields, text area and password field stay white.
		Color textInactiveBackground = new ColorUIResource(240, 240, 240);
		// Shared by the selection keys of the text fields, text area, password field, ComboBox,
		// Spinner, Tree and List. Tables register their own selection colour instead.
		Color textSelectionBackground = new ColorUIResource(194, 206, 219);

		// Used twice: as ProgressBar.background and as the inner line of ProgressBar.border. The
		// one-pixel ring inside the darkColor outer line therefore matches the bar's background.
		Color progressBarBackground = new ColorUIResource(227, 233, 238);
		// Used for both the active and the inactive tooltip background.
		Color toolTipBackground = new ColorUIResource(255, 255, 225);

		// titleColor1 and titleColor2 are also registered on their own, under the
		// TitledPanel.titleBackground, TabbedPane.background and InternalFrame keys.
		Color titleColor1 = new ColorUIResource(207, 224, 241);
		Color titleColor2 = new ColorUIResource(162, 194, 228);

		// The gradient runs vertically from titleColor1 at y = 0 to titleColor2 at y = 16. This
		// GradientPaint is acyclic, so every pixel below y = 16 gets titleColor2. The single
		// instance is shared by TitledPanel.titleBackgroundPaint and TabbedPane.backgroundPaint.
		Paint titleBackgroundPaint = new GradientPaint(0, 0, titleColor1, 0, 16, titleColor2);

        // One instance is shared by TextField, FormattedTextField, PasswordField and Spinner, so
        // all four get the same insets and painting.
        Border textComponentBorder = new TextComponentBorder();

        // Registered only as ComboBox.border.
        Border comboBoxBorder = new ComboBoxBorder();

        // Wraps defaultBorder in a 2-pixel empty margin, giving 1 + 1 + 2 = 4 pixels of inset on
        // each side. It is registered as Common.defaultBorder.
        Border commonBorder =
				new BorderUIResource.CompoundBorderUIResource(
					defaultBorder, BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// A zero-inset border registered as Common.emptyBorder.
		Border emptyBorder = new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0);

		// Besides Table.gridColor, this colour is also stored under the general key control near
		// the end of the array. That replaces the value the system-colour step placed there
		// earlier.
		Color tableGridColor = new ColorUIResource(186, 200, 213);
		// The outer border of the whole header, kept separate from the per-cell border below.
		Border tableHeaderBorder = new BorderUIResource.LineBorderUIResource(borderColor);

		// Each header cell gets a one-pixel bottom line, a one-pixel right line and 3 pixels of
		// empty space at left and right. Its insets are top 0, left 3, bottom 1 and right 1 + 3 =
		// 4. The same instance serves TableHeader.cellBorder and EditableTableHeader.cellBorder.
		Border tableHeaderCellBorder =
				new BorderUIResource.CompoundBorderUIResource(
					new BorderUIResource.CompoundBorderUIResource(
						BorderFactory.createMatteBorder(0,0, 1, 0, borderColor), BorderFactory.createMatteBorder(0, 0, 0, 1, borderColor)),
					new BorderUIResource.EmptyBorderUIResource(0, 3, 0, 3));


		Border comboBoxPopupLineBorder = new BorderUIResource.LineBorderUIResource(comboBoxPopupBorderColor);


		// dialog message icon background colors
		Color errorColor = new ColorUIResource(221, 0, 0);
		// errorColor and warnColor colour the error and warning option-pane borders. The info,
		// question and plain default variants all use infoColor.
		Color warnColor = new ColorUIResource(224, 193, 53);
		Color infoColor = new ColorUIResource(39, 61, 109);
		// Draws the 2-pixel top line of ButtonsPane.border and the 2-pixel bottom line of
		// WizardBannerPane.title.border. It is also registered as Common.defaultWizardLineColor.
		Color wizardLineColor = new ColorUIResource(127, 153, 178);

		// The outside border, the coloured 2-pixel line and the inside border stack to insets of 3
		// + 2 + 10 = 15 at top, left and right, and 3 + 2 + 5 = 10 at the bottom.
		Border optionPaneOutsideBorder = new BorderUIResource.EmptyBorderUIResource(3, 3, 3, 3);
		Border optionPaneInsideBorder = new BorderUIResource.EmptyBorderUIResource(10, 10, 5, 10); 
		// Only the top side is non-zero, so the button area gets vertical space above the buttons
		// and no extra space at the sides.
		Border optionPaneButtonsInsideBorder =new BorderUIResource.EmptyBorderUIResource(6, 0, 0, 0);
						
		// Both menu-item check icons are fetched once, and each is shared by every menu item that
		// reads its key.
		Object checkBoxMenuItemIcon = ACMIconFactory.getCheckBoxMenuItemIcon();
		Object radioButtonMenuItemIcon = ACMIconFactory.getRadioButtonMenuItemIcon();


        // MarginBorder takes its insets from the button's margin. With CheckBox.margin and
        // RadioButton.margin set to twoInsets, the border yields top 2, left 0, bottom 2 and right
        // 2. One instance serves both keys.
        Border radioButtonBorder = new BasicBorders.MarginBorder();


		// InsetsUIResource takes top, left, bottom and right in that order, so this margin leaves
		// no space on the left.
		InsetsUIResource twoInsets = new InsetsUIResource(2,0,2,2);

		// remove changed default values which will be overridden
		table.remove("ScrollBar.trackForeground");
		// Removing both track keys leaves them absent from the table, so a lookup of either one no
		// longer returns the value Metal stored there.
		table.remove("ScrollBar.trackHighlightForeground");

      // The array holds alternating key and value pairs, and putDefaults stores them in order, so
      // when a key appears twice the later value wins. TabbedPane.selected.gradient1 is first
      // listed as (255, 204, 102) and later as white, so the table ends up holding white.
      // ScrollBar.thumb.gradient2, Table.selectionBackground, CheckBox.disabled.color and
      // TitledBorder.font also repeat, each time with the same value. Numbers and booleans are
      // autoboxed, so Common.disabled.alpha is read back as a Float and ScrollBar.width as an
      // Integer.
      Object[] uiDefaults = {
          "Common.defaultBorder", commonBorder,
          "Common.defaultLineBorder", defaultLineBorder,
          "Common.emptyBorder", emptyBorder,
          "Common.darkColor", darkColor,
          "Common.lightColor", lightColor,
          "Common.defaultBackgroundColor", defaultBackgroundColor,
          "Common.defaultBorderColor", borderColor,
          "Common.defaultPopupBorderColor", popupBorderColor,
          "Common.defaultWizardLineColor", wizardLineColor,
          "Common.defaultDisabledBorderColor", disabledBorderColor,
          "Common.defaultInactiveBackground", textInactiveBackground,
          "Common.defaultBorderShadowColor", new ColorUIResource(230, 230, 230),
                    "Common.empty.icon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_empty.png")),
		  "Common.disabled.alpha", 0.4f,
          "Label.font", defaultFont,
          "Label.background", defaultBackgroundColor,
          "Label.foreground", defaultTextColor,
          "HeaderLabel.H2.font", new FontUIResource(fontFamily, Font.PLAIN, ACMSwingUtils.getFontConfiguration().getFontSize(24)),
          "HeaderLabel.H2.foreground", new ColorUIResource(new Color(0, 51, 102)),
          "HeaderLabel.H2.background.gradient1", white,
          "HeaderLabel.H2.background.gradient2", new ColorUIResource(new Color(217, 225, 233)),
          "HeaderLabel.H2.lineColor", borderColor,
          "HeaderLabel.H2.border", new BorderUIResource.EmptyBorderUIResource(0, 5, 0, 5),
          "HeaderLabel.H3.font", new FontUIResource(fontFamily, Font.PLAIN, ACMSwingUtils.getFontConfiguration().getFontSize(18)),
          "HeaderLabel.H3.foreground", new ColorUIResource(new Color(51, 51, 51)),
          "HeaderLabel.H3.background.gradient1", white,
          "HeaderLabel.H3.background.gradient2", new ColorUIResource(new Color(232,232,232)),
          "HeaderLabel.H3.lineColor", borderColor,
          "HeaderLabel.H3.border", new BorderUIResource.EmptyBorderUIResource(0, 5, 0, 5),
          "HeaderLabel.H4.font", new FontUIResource(fontFamily, bold, ACMSwingUtils.getFontConfiguration().getFontSize(14)),
          "HeaderLabel.H4.foreground", new ColorUIResource(new Color(0, 51, 102)),
          "HeaderLabel.H4.lineColor", new ColorUIResource(new Color(170, 170, 170)),
          "HeaderLabel.H5.font", new FontUIResource(fontFamily, bold, ACMSwingUtils.getFontConfiguration().getFontSize(13)),
          "HeaderLabel.H5.foreground", defaultTextColor,
          "TextField.font", defaultFont,
          "TextField.background", white,
          "TextField.inactiveBackground", textInactiveBackground,
          "TextField.border", textComponentBorder,
          "TextField.inactiveForeground", defaultDisabledTextColor,
          "TextField.disabledBackground", white,
          "TextField.selectionBackground", textSelectionBackground,
          "FormattedTextField.font", defaultFont,
          "FormattedTextField.background", white,
          "FormattedTextField.inactiveBackground", textInactiveBackground,
          "FormattedTextField.border", textComponentBorder,
          "FormattedTextField.inactiveForeground", defaultDisabledTextColor,
          "FormattedTextField.disabledBackground", white,
          "FormattedTextField.selectionBackground", textSelectionBackground,
          "TextArea.font", defaultFont,
          "TextArea.background", white,
          "TextArea.inactiveBackground", textInactiveBackground,
          "TextArea.disabledBackground", white,
          "TextArea.inactiveForeground", defaultDisabledTextColor,
          "TextArea.selectionBackground", textSelectionBackground,
          "TextPane.font", defaultFont,
          "TextPane.inactiveBackground", textInactiveBackground,
          "PasswordField.font", defaultFont,
          "PasswordField.background", white,
          "PasswordField.border", textComponentBorder,
          "PasswordField.disabledBackground", white,
          "PasswordField.inactiveForeground", defaultDisabledTextColor,
          "PasswordField.selectionBackground", textSelectionBackground,
          "PasswordField.inactiveBackground", textInactiveBackground,
          "ComboBox.font", defaultFont,
          "ComboBox.background", white,
          "ComboBox.foreground", defaultForegroundColor,
          "ComboBox.disabledForeground", defaultDisabledTextColor,
          "ComboBox.disabledBackground", white,
          "ComboBox.border", comboBoxBorder,

          "ComboBox.selected.button.shadow", new ColorUIResource(221, 221, 221),

          "ComboBox.popup.border", comboBoxPopupLineBorder,

          "ComboBox.selectionBackground", textSelectionBackground,
          "ComboBox.selectionForeground", defaultForegroundColor,

          "ArrowButton.background.gradient1", new ColorUIResource(238, 238, 238),
          "ArrowButton.background.gradient2", new ColorUIResource(197, 208, 221),

          "ArrowButton.background.selected.gradient1", new ColorUIResource(221, 221, 221),
          "ArrowButton.background.selected.gradient2", new ColorUIResource(145, 161, 175),

          "ArrowButton.foreground.gradient1", new ColorUIResource(63, 101, 140),
          "ArrowButton.foreground.gradient2", new ColorUIResource(19, 66, 113),

          "Tree.hash", gray,
          "Tree.line", gray,
          "Spinner.font", defaultFont,
          "Spinner.border", textComponentBorder,
          "Spinner.background", defaultBackgroundColor,
          "Spinner.selectionBackground", textSelectionBackground,


        "Button.background.gradient1", buttonGradient1, 
        "Button.background.gradient2", buttonGradient2, 

        "Button.rollover.gradient1",  buttonRolloverGradient1,
        "Button.rollover.gradient2",  buttonRolloverGradient2,
        "Button.selected.gradient1",  buttonPressedGradient1,
        "Button.selected.gradient2",  buttonPressedGradient2,

        "Button.disabled.gradient1", buttonDisabledGradient1,
        "Button.disabled.gradient2", buttonDisabledGradient2,


        "Button.focus.gradient1", buttonFocusGradient1,
        "Button.focus.gradient2", buttonFocusGradient2,


        "Button.shadow", buttonShadow,
        "Button.frame", buttonFrame,

        "Button.shadow.disabled", buttonShadowDisabled,
        "Button.frame.disabled", buttonFrameDisabled,

        // -----------------------------------------------------------------------------
        // Button Icon shape
        // -----------------------------------------------------------------------------
        "Button.icon.background.gradient1", buttonIconGradient1,
        "Button.icon.background.gradient2", buttonIconGradient2,

        "Button.icon.selected.gradient1", buttonIconPressedGradient1,
        "Button.icon.selected.gradient2", buttonIconPressedGradient2,

        "Button.icon.disabled.gradient1", buttonDisabledIconGradient1,
        "Button.icon.disabled.gradient2", buttonDisabledIconGradient2,

        "Button.icon.shadow", buttonIconShadow,
        "Button.icon.shadow.disabled", buttonIconShadowDisabled,

        "Button.icon.frame", buttonIconFrame,
        "Button.icon.frame.disabled", buttonIconFrameDisabled,
        "Button.icon.frame.selected", darkColor,

        "Button.icon.rollover.frame", buttonIconRolloverFrame,
        "Button.icon.rollover.gradient1", buttonIconRolloverGradient1,
        "Button.icon.rollover.gradient2", buttonIconRolloverGradient2,

        // -----------------------------------------------------------------------------
        // Button Text
        // -----------------------------------------------------------------------------
        "Button.focus", buttonFocus,
        "Button.icon.focus", buttonIconFocus,

        "Button.border", new BorderUIResource.EmptyBorderUIResource(0,0,0,0),
        "Button.font", defaultFont,
        "Button.foreground", white,
        "Button.foreground.disabled", buttonForegroundDisabled,
        "Button.foreground.disabled.outline", buttonForegroundDisabledOutline,        
        "Button.rolloverEnabled", true,

        // -----------------------------------------------------------------------------
        // Button dimension
        // -----------------------------------------------------------------------------
        "Button.textDimension", new DimensionUIResource(62, 24),
        "Button.iconDimension", new DimensionUIResource(22, 23),
        "Button.textShiftOffset", 1,


        // -----------------------------------------------------------------------------
        // ToggleButton
        // -----------------------------------------------------------------------------
        "ToggleButton.background.gradient1", buttonGradient1, 
        "ToggleButton.background.gradient2", buttonGradient2, 

        "ToggleButton.rollover.gradient1",  buttonRolloverGradient1,
        "ToggleButton.rollover.gradient2",  buttonRolloverGradient2,

        "ToggleButton.selected.gradient1",  buttonPressedGradient1,
        "ToggleButton.selected.gradient2",  buttonPressedGradient2,

        "ToggleButton.disabled.gradient1", buttonDisabledGradient1,
        "ToggleButton.disabled.gradient2", buttonDisabledGradient2,


        "ToggleButton.focus.gradient1", buttonFocusGradient1,
        "ToggleButton.focus.gradient2", buttonFocusGradient2,


        "ToggleButton.shadow", buttonShadow,
        "ToggleButton.frame", buttonFrame,

        "ToggleButton.shadow.disabled", buttonShadowDisabled,
        "ToggleButton.frame.disabled", buttonFrameDisabled,

        // -----------------------------------------------------------------------------
        // ToggleButton Icon shape
        // -----------------------------------------------------------------------------
        "ToggleButton.icon.background.gradient1", buttonIconGradient1,
        "ToggleButton.icon.background.gradient2", buttonIconGradient2,

        "ToggleButton.icon.selected.gradient1", buttonIconPressedGradient1,
        "ToggleButton.icon.selected.gradient2", buttonIconPressedGradient2,

        "ToggleButton.icon.disabled.gradient1", buttonDisabledIconGradient1,
        "ToggleButton.icon.disabled.gradient2", buttonDisabledIconGradient2,

        "ToggleButton.icon.shadow", buttonIconShadow,
        "ToggleButton.icon.shadow.disabled", buttonIconShadowDisabled,

        "ToggleButton.icon.frame", buttonIconFrame,
        "ToggleButton.icon.frame.disabled", buttonIconFrameDisabled,
        "ToggleButton.icon.frame.selected", darkColor,

        "ToggleButton.icon.rollover.frame", buttonIconRolloverFrame,
        "ToggleButton.icon.rollover.gradient1", buttonIconRolloverGradient1,
        "ToggleButton.icon.rollover.gradient2", buttonIconRolloverGradient2,

        // -----------------------------------------------------------------------------
        // ToggleButton Text
        // -----------------------------------------------------------------------------
        "ToggleButton.focus", buttonFocus,
        "ToggleButton.icon.focus", buttonIconFocus,


        "ToggleButton.border", new BorderUIResource.EmptyBorderUIResource(0,0,0,0),
        "ToggleButton.font", defaultFont,
        "ToggleButton.foreground", white,
        "ToggleButton.foreground.disabled", buttonForegroundDisabled,
        "ToggleButton.foreground.disabled.outline", buttonForegroundDisabledOutline,
        "ToggleButton.rolloverEnabled", true,

        // -----------------------------------------------------------------------------
        // ToggleButton dimension
        // -----------------------------------------------------------------------------
        "ToggleButton.textDimension", new DimensionUIResource(62, 24),
        "ToggleButton.iconDimension", new DimensionUIResource(22, 23),
        "ToggleButton.textShiftOffset", 1,

        "CheckBox.font", defaultFont,
        "CheckBox.foreground", defaultTextColor,
        "CheckBox.interiorBackground", defaultBackgroundColor,
        "CheckBox.icon", ACMIconFactory.getCheckBoxIcon(),
        "CheckBox.frame.color", checkBoxFrame,
        "CheckBox.check.color", checkBoxCheckColor,
        "CheckBox.shadow.color", new ColorUIResource(230, 230, 230),
        "CheckBox.disabled.color", checkBoxDisabled,

        "CheckBox.disabled.color", checkBoxDisabled,
        "CheckBox.margin", twoInsets,
        "CheckBox.border", radioButtonBorder,



        "RadioButton.font", defaultFont,
        "RadioButton.foreground", defaultTextColor,
        "RadioButton.background", defaultBackgroundColor,
        "RadioButton.icon", ACMIconFactory.getRadioButtonIcon(),

        "RadioButton.frame", radioButtonFrame,
        "RadioButton.icon.selected.gradient1", radioButtonIconGradient1,
        "RadioButton.icon.selected.gradient2", radioButtonIconGradient2,

        "RadioButton.disabled.color", radioButtonDisabled,
        "RadioButton.margin", twoInsets,
        "RadioButton.border", radioButtonBorder,
        
        "RadioButton.unseleted.icon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/radio_unselect.png")),
        "RadioButton.selected.icon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/radio_select.png")),
        "RadioButton.disabled.icon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/radio_unselect_dis.png")),
        "RadioButton.selected.disabled.icon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/radio_select_dis.png")),        

        "ToolTip.font", defaultFont,
        "ToolTip.border", defaultBorder,
        "ToolTip.borderInactive", defaultBorder,
        "ToolTip.backgroundInactive", toolTipBackground,
        "ToolTip.background", toolTipBackground,
        "ToolTip.foregroundInactive", black,
        "ToolTip.hideAccelerator", Boolean.FALSE,

        "ACMQuickHelp.background.gradient1", new ColorUIResource(255, 255, 255),
        "ACMQuickHelp.background.gradient2", new ColorUIResource(206, 219, 230),

        "OverlayContainer.background.gradient1", new ColorUIResource(255, 255, 255),
        "OverlayContainer.background.gradient2", new ColorUIResource(206, 219, 230),

        "Validation.overlay.message.background.gradient1", new ColorUIResource(new Color(255,255,255,221)),
        "Validation.overlay.message.background.gradient2", new ColorUIResource(new Color(221,221,221,221)),


        "ToolBar.background", defaultBackgroundColor,
        "ToolBar.foreground", black,

        "ToolBar.border", new BorderUIResource.EmptyBorderUIResource(2, 0, 0, 0),
        "ToolBar.isRollover",true,



        "ToolBar.selected.gradient1", new ColorUIResource(new Color(186, 206, 255, 128)),
        "ToolBar.selected.gradient2", new ColorUIResource(new Color(63, 101, 140, 128)),
        "ToolBar.selectedBorderColor", new ColorUIResource(63,101,140),
        "ToolBar.rollover.gradient1", new ColorUIResource(new Color(230, 238, 246, 128)),
        "ToolBar.rollover.gradient2", new ColorUIResource(new Color(117, 145, 172, 128)),
        "ToolBar.rolloverBorderColor", borderColor,
        "ToolBar.background.gradient1", new ColorUIResource(255, 255, 255),
    	"ToolBar.background.gradient2", new ColorUIResource(204, 204, 204),
        "ToolBar.shadow", new ColorUIResource(192,192,192),
        "ToolBar.highlight", new ColorUIResource(Color.WHITE),


        "Panel.background", defaultBackgroundColor,
        "Panel.font", defaultFont,
        "StepsPanel.background", new ColorUIResource(221, 221, 221),
        "StepsPanel.font", defaultBoldFont,
          
        "TitledPanel.titleFont", titleFont,
        "TitledPanel.titleForeground", defaultForegroundColor,
        "TitledPanel.titleBorder", new BorderUIResource.CompoundBorderUIResource(BorderFactory.createMatteBorder(0, 0, 1, 0, darkColor),
                    BorderFactory.createEmptyBorder(0, 11, 0, 0)),
        "TitledPanel.titleBackgroundPaint", titleBackgroundPaint,
        "TitledPanel.titleBackground.gradient1", titleColor1,
        "TitledPanel.titleBackground.gradient2", titleColor2,
        "TitledPanel.border", defaultBorder,
  "TitledPanel.toolBarBorder", new BorderUIResource.MatteBorderUIResource (0, 0, 1, 0, lightColor),
        "TitledPanel.background", white,

        "InternalFrame.activeTitleBackground", titleColor2,

        "ScrollPane.textBorder", new BorderUIResource.EtchedBorderUIResource(EtchedBorder.LOWERED),

        "ScrollPane.background", defaultBackgroundColor,
        "ScrollPane.table.border", defaultBorder,

        "Viewport.background", defaultBackgroundColor,
        "ScrollPane.border", new ScrollPaneBorder(),
        
        "ScrollBar.minimumThumbSize", new DimensionUIResource(15, 15),
        "ScrollBar.width", 15,
        "ScrollBar.background", defaultBackgroundColor,

        "ScrollBar.foreground", darkColor,

        "ScrollBar.foreground.disabled", new ColorUIResource(153, 153, 153),
        "ScrollBar.background.disabled", new ColorUIResource(238, 238, 238),
        "ScrollBar.thumb.border.disabled", new ColorUIResource(204, 204, 204),



        "ScrollBar.border", new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0),
        "ScrollBar.border.color", new ColorUIResource(204, 204, 204),


        "ScrollBar.track.gradient1", new ColorUIResource(221, 221, 221),
        "ScrollBar.track.gradient2", new ColorUIResource(237, 237, 237),

        "ScrollBar.track.disabled.gradient1", new ColorUIResource(230, 230, 230),
        "ScrollBar.track.disabled.gradient2", new ColorUIResource(238, 238, 238),

        "ScrollBar.thumb.gradient1", new ColorUIResource(238, 238, 238),
        "ScrollBar.thumb.gradient2", new ColorUIResource(197, 208, 221),

        "ScrollBar.thumb.selected.gradient1", new ColorUIResource(221, 221, 221),
        "ScrollBar.thumb.selected.gradient2", new ColorUIResource(146, 161, 175),

        "ScrollBar.thumb.gradient2", new ColorUIResource(197, 208, 221),

        "ScrollBar.thumb.border.gradient1", new ColorUIResource(204, 204, 204),
        "ScrollBar.thumb.border.gradient2", new ColorUIResource(155, 155, 155),

        "ScrollBar.thumb.border.rollover.gradient1", new ColorUIResource(142, 154, 167),
        "ScrollBar.thumb.border.rollover.gradient2", new ColorUIResource(108, 117, 127),

        "ScrollBar.foreground.gradient1", new ColorUIResource(63, 101, 140),
        "ScrollBar.foreground.gradient2", new ColorUIResource(6, 56, 106),

          "ScrollBar.track", new ColorUIResource(218, 221, 224),
          "ScrollBar.thumb", new ColorUIResource(200, 203, 208),
          "ScrollBar.thumbDarkShadow", darkColor,
  "ScrollBar.thumbBorderColor", lightColor,



        "TabbedPane.font", defaultFont,
        "TabbedPane.border", defaultBorder,

        "TabbedPane.contentAreaColor", white,

        "TabbedPane.background.gradient1", titleColor1,
        "TabbedPane.background.gradient2", titleColor2,

          "TabbedPane.selected.gradient1", new ColorUIResource(255,204,102),
          "TabbedPane.selected.line1", new ColorUIResource(255,204,102),
          "TabbedPane.selected.line2", new ColorUIResource(255,153,51),

        "TabbedPane.selected.gradient1", white,
        "TabbedPane.selected.gradient2", white,

        "TabbedPane.tab.gradient1", new ColorUIResource(221, 221, 221),
        "TabbedPane.tab.gradient2", new ColorUIResource(248, 248, 248),

        "TabbedPane.tab.line.color", white,

        "TabbedPane.selected.borderColor", darkColor,
        "TabbedPane.tab.borderColor", new ColorUIResource(159, 178, 197),

        "TabbedPane.background", white,
        "TabbedPane.backgroundPaint", titleBackgroundPaint,

        "TabbedPane.foreground", black,
        "TabbedPane.selectedForeground", defaultSelectedForegroundColor,
        "TabbedPane.rolloverForeground", new ColorUIResource(0, 51, 102),

        "TabbedPane.shadow", defaultBackgroundColor,
        "TabbedPane.darkShadow", borderColor,
        "TabbedPane.highlight", borderColor,
        "TabbedPane.selected", defaultBackgroundColor,

                "ACMLinkBarTabbedPane.background.gradient1", new ColorUIResource(255, 255, 255),
        "ACMLinkBarTabbedPane.background.gradient2", new ColorUIResource(222, 222, 222),

        "ACMLinkBarTabbedPane.selected.gradient1", new ColorUIResource(247, 206, 165),
        "ACMLinkBarTabbedPane.selected.gradient2", new ColorUIResource(253, 233, 213),

        "ACMLinkBarTabbedPane.line", new ColorUIResource(187, 187, 187),


        "Table.font", defaultFont,
        "Table.background", defaultBackgroundColor,
        "Table.foreground", defaultForegroundColor,
        "Table.gridColor", tableGridColor,
        "Table.borderColor", borderColor,
        "Table.lightRow", lightRow,
        "Table.darkRow", darkRow,
        "Table.focusedCellBackground", new ColorUIResource(224, 240, 255),
        "Table.focusedCellBprderColor", new ColorUIResource(0, 102, 204),

        "Table.selectionBackground", new ColorUIResource(183,219,255),
        "Table.selectionForeground", defaultForegroundColor,

        "Table.selectionBackground", new ColorUIResource(183,219,255),

        "Table.scrollPaneBorder", new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0), 

        "Table.ascendingIcon",  IconFactory.getInstance().getIcon("com/hp/acm/swing/images/sort_up.gif"),
        "Table.descendingIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/sort_dn.gif"),
        "Table.rowHeight",18,
		"Table.rowMargin",0,


		

        "TableHeader.font", defaultBoldFont,

        "TableHeader.foreground", black,

        "TableHeader.background", defaultBackgroundColor,
        "TableHeader.background.gradient1", new ColorUIResource(235, 239, 243),
        "TableHeader.background.gradient2", new ColorUIResource(195, 207, 220),

        "TableHeader.sort.background.gradient1", new ColorUIResource(187, 208, 230),
        "TableHeader.sort.background.gradient2", new ColorUIResource(187, 208, 230),

        "TableHeader.cellBorder", tableHeaderCellBorder,
        "TableHeader.headerBorder", tableHeaderBorder,

        "Tree.font", defaultFont,
        "Tree.selectionBackground", textSelectionBackground,
        "Tree.selectionForeground", defaultForegroundColor,


        "List.font", defaultFont,
        "List.scrollPaneBorder", new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0), 
        "List.selectionBackground", textSelectionBackground,
        "List.selectionForeground", defaultForegroundColor,


        "Slider.background", defaultBackgroundColor,
        "Slider.highlight", new ColorUIResource(238, 238, 241),
        "Slider.tickColor", borderColor,
        "Slider.disabled.tickColor", new ColorUIResource(204, 204, 204),

        "Slider.foreground", new ColorUIResource(72, 84, 100),
        "Slider.disabled.foreground", new ColorUIResource(153, 153, 153),

        "Slider.track.frame.color", borderColor,
        "Slider.track.gradient1", new ColorUIResource(118, 146, 172),
        "Slider.track.gradient2", new ColorUIResource(253, 253, 254),

        "Slider.track.disabled", disabledBorderColor,
        "Slider.track.disabled.gradient1", new ColorUIResource(205, 205, 205),
        "Slider.track.disabled.gradient2", new ColorUIResource(254, 254, 254),

        "Slider.thumb.frame.color", new ColorUIResource(63, 101, 140),
        "Slider.thumb.gradient1", new ColorUIResource(241, 244, 247),
        "Slider.thumb.gradient2", new ColorUIResource(150, 172, 192),
        "Slider.thumb.disabled.gradient1", new ColorUIResource(252, 252, 252),
        "Slider.thumb.disabled.gradient2", new ColorUIResource(211, 211, 211),


        "SplitPane.border", new BorderUIResource.EmptyBorderUIResource(5, 6, 5, 6),
        "SplitPane.background", defaultBackgroundColor,

        "SplitPane.dividerSize",7,
        "SplitPane.dividerSizeExpandable", 10,
        "SplitPaneDivider.draggingColor",new ColorUIResource(204, 204, 204),
        "SplitPane.oneTouchButtonSize", 10,
        "SplitPane.oneTouchButtonOffset", 2,

        "SplitPane.centerOneTouchButtons", true,


        "SplitPane.leftIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_left_reg.png")),

        "SplitPane.leftRolloverIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_left_hov.png")),

        "SplitPane.rightIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_right_reg.png")),

        "SplitPane.rightRolloverIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_right_hov.png")),

        "SplitPane.upIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_up_reg.png")),

        "SplitPane.upRolloverIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_up_hov.png")),

        "SplitPane.downIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_down_reg.png")),

        "SplitPane.downRolloverIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_splitoc_down_hov.png")),


        "SplitPane.horizontalDivider", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/divider_horizontal.png")),
        "SplitPane.verticalDivider", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/divider_vertical.png")),

        "SplitPane.selectedHorizontalDivider", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/divider_selected_horizontal.png")),
        "SplitPane.selectedVerticalDivider", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/divider_selected_vertical.png")),


        "PopupMenu.border", new BorderUIResource.LineBorderUIResource(darkColor),
        "PopupMenu.background", defaultBackgroundColor,

        "PopupMenuSeparator.color", new ColorUIResource(204, 204, 204),


        "Menu.background", defaultBackgroundColor,
        "Menu.foreground", defaultForegroundColor,
        "Menu.font", new FontUIResource(fontFamily, Font.PLAIN, titleFontSize),
        "Menu.opaque", false,

        "Menu.selection.background.gradient1", new ColorUIResource(188, 208, 227),
        "Menu.selection.background.gradient2", new ColorUIResource(89, 109, 128),

        "Menu.selectionForeground", defaultBackgroundColor,
        "Menu.borderPainted", Boolean.FALSE,



        "MenuItem.background", defaultBackgroundColor,
        "MenuItem.selection.background.gradient1", new ColorUIResource(236, 241, 246),
        "MenuItem.selection.background.gradient2", new ColorUIResource(187, 201, 214),

        "MenuItem.foreground", defaultForegroundColor,
        "MenuItem.font", new FontUIResource(fontFamily, Font.PLAIN, titleFontSize),
        "MenuItem.selectionBackground", new ColorUIResource(186, 200, 213),
        "MenuItem.selectionForeground", defaultForegroundColor,
        "MenuItem.borderPainted", Boolean.FALSE,


        "RadioButtonMenuItem.background", defaultBackgroundColor,
        "RadioButtonMenuItem.foreground", defaultForegroundColor,
        "RadioButtonMenuItem.font", new FontUIResource(fontFamily, Font.PLAIN, titleFontSize),

        "RadioButtonMenuItem.selectionBackground", new ColorUIResource(186, 200, 213),
        "RadioButtonMenuItem.selectionForeground", defaultForegroundColor,

        "RadioButtonMenuItem.checkIcon", radioButtonMenuItemIcon,
        "RadioButtonMenuItem.icon.color", new ColorUIResource(84, 101, 140),
        "RadioButtonMenuItem.icon.disabled.color",new ColorUIResource(204, 204, 204),
        "RadioButtonMenuItem.borderPainted", Boolean.FALSE,



        "CheckBoxMenuItem.background", defaultBackgroundColor,
        "CheckBoxMenuItem.foreground", defaultForegroundColor,
        "CheckBoxMenuItem.font", new FontUIResource(fontFamily, Font.PLAIN, titleFontSize),

        "CheckBoxMenuItem.selectionBackground", new ColorUIResource(186, 200, 213),
        "CheckBoxMenuItem.selectionForeground", defaultForegroundColor,

        "CheckBoxMenuItem.checkIcon", checkBoxMenuItemIcon,
        "CheckBoxMenuItem.icon.color", new ColorUIResource(84, 101, 140),
        "CheckBoxMenuItem.icon.disabled.color",new ColorUIResource(204, 204, 204),
        "CheckBoxMenuItem.borderPainted", Boolean.FALSE,



        "MenuBar.font", new FontUIResource(fontFamily, Font.PLAIN, titleFontSize),
        "MenuBar.background", new ColorUIResource(213, 222, 230),
        "MenuBar.background.gradient1", new ColorUIResource(199, 210, 221),
        "MenuBar.background.gradient2", new ColorUIResource(132, 157, 181),
        "MenuBar.foreground", defaultForegroundColor,

        "MenuBar.border", new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0),

        "OptionPane.background", defaultBackgroundColor,
        "OptionPane.font", defaultFont,
                "OptionPane.messageFont", defaultFont,
                "OptionPane.buttonFont", defaultBoldFont,
        
		"OptionPane.errorIcon",  new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_error.png")),
		"OptionPane.informationIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_info.png")),
		"OptionPane.warningIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_warn.png")),
		"OptionPane.questionIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_help.png")),


       "OptionPane.buttonAreaBorder", createOptionPaneButtonAreaBorder(optionPaneButtonsInsideBorder, infoColor),
       "OptionPane.buttonAreaBorderInfo", createOptionPaneButtonAreaBorder(optionPaneButtonsInsideBorder, infoColor),
       "OptionPane.buttonAreaBorderQuestion", createOptionPaneButtonAreaBorder(optionPaneButtonsInsideBorder, infoColor),
       "OptionPane.buttonAreaBorderError", createOptionPaneButtonAreaBorder(optionPaneButtonsInsideBorder, errorColor),
       "OptionPane.buttonAreaBorderWarn", createOptionPaneButtonAreaBorder(optionPaneButtonsInsideBorder, warnColor),        
        
        "OptionPane.minimumSize", new DimensionUIResource(400, 90),
        
        "OptionPane.border", createOptionPaneBorder(optionPaneOutsideBorder, optionPaneInsideBorder, infoColor),
        "OptionPane.borderInfo", createOptionPaneBorder(optionPaneOutsideBorder, optionPaneInsideBorder, infoColor),
        "OptionPane.borderQuestion", createOptionPaneBorder(optionPaneOutsideBorder, optionPaneInsideBorder, infoColor),
        "OptionPane.borderError", createOptionPaneBorder(optionPaneOutsideBorder, optionPaneInsideBorder, errorColor),
        "OptionPane.borderWarn", createOptionPaneBorder(optionPaneOutsideBorder, optionPaneInsideBorder, warnColor),        
        
        "OptionPane.yesButtonText", tm.getText("acm.yes"),
        "OptionPane.noButtonText", tm.getText("acm.no"),
        "OptionPane.okButtonText", tm.getText("acm.ok"),
        "OptionPane.cancelButtonText", tm.getText("acm.cancel"),


        "FileChooser.listViewBackground", white,
        "FileChooser.detailsViewIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_detailedview_16.png"),
        "FileChooser.listViewIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_listview_16.png"),


        "ProgressBar.font", defaultFont,
        "ProgressBar.foreground", darkColor,

        "ProgressBar.background",progressBarBackground,

        "ProgressBar.foreground.gradient1", borderColor,
        "ProgressBar.foreground.gradient2", new ColorUIResource(132, 160, 189),
        "ProgressBar.foreground.gradient3", new ColorUIResource(69, 106, 144),

        "ProgressBar.foreground.dark.gradient1", new ColorUIResource(46, 86, 124),
        "ProgressBar.foreground.dark.gradient2", new ColorUIResource(93, 121, 148),
        "ProgressBar.foreground.dark.gradient3", new ColorUIResource(8, 57, 106),

        "ProgressBar.border",
        new BorderUIResource.CompoundBorderUIResource(new BorderUIResource.LineBorderUIResource(darkColor),
                                    new BorderUIResource.LineBorderUIResource(progressBarBackground)),

        "ProgressBar.cellLength", 4,
        "ProgressBar.cellSpacing", 1,


        "TitledBorder.font", defaultFont,

        "CollapsiblePane.titleFont", new FontUIResource(fontFamily, Font.BOLD, fontSize + 6),
        "CollapsiblePane.upIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_collaps.gif")),
        "CollapsiblePane.downIcon", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_expand.gif")),



        "EditableTableHeader.cellBorder", tableHeaderCellBorder,


        "JideTabbedPane.shadow", borderColor,
        "JideTabbedPane.light", white,
        "JideTabbedPane.font", defaultFont,
        "JideTabbedPane.selectedTabFont",defaultFont,
        "JideTabbedPane.background", white,


        "JideTabbedPane.tabAreaBackground", white,
        "JideTabbedPane.darkShadow", darkColor,
        "JideTabbedPane.iconBorderColor", white,

        "JideSplitButton.font", defaultFont,


        // Dockable Frames
              "DockableFrame.activeTitleBackground.gradient1", new ColorUIResource(130, 170, 215),
              "DockableFrame.activeTitleBackground.gradient2", new ColorUIResource(102, 147, 203),



        "DockableFrame.inactiveTitleBackground.gradient1", new ColorUIResource(207, 224, 241),
        "DockableFrame.inactiveTitleBackground.gradient2", new ColorUIResource(162, 194, 228),

        "DockableFrame.inactiveTitleForeground", black,
              "DockableFrame.activeTitleForeground", black,

              "DockableFrame.border",dockingFrameBorder,
              "DockableFrame.activeTitleBorderColor", white,
              "DockableFrame.inactiveTitleBorderColor", white,

        "DockableFrame.titleBorder", new BorderUIResource.MatteBorderUIResource (0, 0, 1, 0, borderColor),
        "DockableFrame.background", white,

              "DockableFrameTitlePane.hideIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_close.png"),
        "DockableFrameTitlePane.unfloatIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_float1.png"),
        "DockableFrameTitlePane.floatIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_float2.png"),
        "DockableFrameTitlePane.autohideIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_pin1.png"),
        "DockableFrameTitlePane.stopAutohideIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_pin2.png"),
        "DockableFrameTitlePane.hideAutohideIcon",IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_hide.png"),
        "DockableFrameTitlePane.maximizeIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_maxim.png"),
        "DockableFrameTitlePane.restoreIcon", IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_restore.png"),

        "SidePane.font", titleFont,

        "SidePane.background", white,
        "SidePane.border", new BorderUIResource.EmptyBorderUIResource(1, 1, 1, 1),

        "SidePane.lineColor", borderColor, 

        "DockableFrameTitlePane.showIcon", false,

      "DockableFrameTitlePane.font", titleFont,



        // -----------------------------------------------------------------------------
        // Jide Buttons
        // -----------------------------------------------------------------------------
                "JideButton.font",defaultFont,
        "JideButton.textShiftOffset", 1,

        "JideButton.textDimension", new DimensionUIResource(62, 24),
        "JideButton.iconDimension", new DimensionUIResource(22, 23),
        "JideButton.hyperlink.foreground", new ColorUIResource(0,51,153),
        "JideButton.foreground.disabled.outline", buttonForegroundDisabledOutline,        

        "CollapsiblePane.foreground", black,


        "StatusBar.background",defaultBackgroundColor,
        "StatusBar.font",defaultFont,

        // code editor
        "CodeEditor.font",new FontUIResource("Courier New", Font.PLAIN, 12),




        "OutlookTabbedPane.button.textDimension", new DimensionUIResource(62, 27),

        "OutlookTabbedPane.button.background", new ColorUIResource(160, 193, 227),
        "OutlookTabbedPane.button.gradient1", new ColorUIResource(206, 224, 241),
        "OutlookTabbedPane.button.gradient2", new ColorUIResource(174, 202, 231),




        "OutlookTabbedPane.button.selected.background", new ColorUIResource(236, 178, 120),
        "OutlookTabbedPane.button.selected.gradient1", new ColorUIResource(245, 216, 186),
        "OutlookTabbedPane.button.selected.gradient2", new ColorUIResource(239, 188, 137),

        "OutlookTabbedPane.button.rollover.background", new ColorUIResource(135, 189, 231),
        "OutlookTabbedPane.button.rollover.gradient1", new ColorUIResource(193, 222, 243),
        "OutlookTabbedPane.button.rollover.gradient2", new ColorUIResource(153, 199, 234),

        "OutlookTabbedPane.buttons.area.gradient1", new ColorUIResource(212, 224, 237),
        "OutlookTabbedPane.buttons.area.gradient2", new ColorUIResource(230, 239, 248),
        
        "OutlookTabbedPane.divider", new ImageIconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/outlook_divider.png")),
        

        // dialogs
        "WizardPane.header.foreground", new ColorUIResource(0,51,102),

        "ButtonsPane.background.gradient1", defaultBackgroundColor,
        "ButtonsPane.background.gradient2", new ColorUIResource(222, 222, 222),

        "ButtonsPane.border", new BorderUIResource.CompoundBorderUIResource(BorderFactory.createMatteBorder(2, 0, 0, 0, wizardLineColor),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)),

        "ButtonsPane.tabs.border", BorderFactory.createEmptyBorder(10, 10, 10, 10),

        "WizardBannerPane.title.border", new BorderUIResource.CompoundBorderUIResource(
                  new BorderUIResource.MatteBorderUIResource(0,0,2,0, wizardLineColor), new BorderUIResource.EmptyBorderUIResource(0,3,0,0)),
        "WizardBannerPane.subtitle.border", new BorderUIResource.EmptyBorderUIResource(0,1,0,0),
        "WizardBannerPane.title.gradient1", white,
        "WizardBannerPane.title.gradient2", new ColorUIResource(230, 235, 240),


        "WizardStepsPane.border",new BorderUIResource.EmptyBorderUIResource(14, 0, 0, 0),

        "WizardStepsPane.foreground",new ColorUIResource(0, 51, 102),
        "WizardStepsPane.selected.foreground", black,
        "WizardStepsPane.selected.background", white,

        "WizardStepsPane.background1", new ColorUIResource(243, 243, 243),
        "WizardStepsPane.background2", new ColorUIResource(204, 204, 204),
        "WizardStepsPane.step.font", new FontUIResource(fontFamily, bold, titleFontSize),


        "control", tableGridColor,
          "TitledBorder.font", defaultFont,

        };
		// Install Button and ToggleButton painters unless already present ...
		if( !table.containsKey("Button.painter") ) {
			// Swing builds a new table each time the defaults are requested. This key can
			// therefore only be present already if an earlier step of the same build, such as
			// Metal's defaults or installExtensions, put it there, and then that value is kept.
			// The test looks only at Button.painter, so both painters are installed together or
			// neither is.
			table.put("Button.painter", new ButtonPainter("Button."));
			// The prefixes match the two parallel key families registered in the array, such as
			// Button.background.gradient1 and ToggleButton.background.gradient1.
			table.put("ToggleButton.painter", new ButtonPainter("ToggleButton."));
		}


		// The painters were put individually just before this call. The array holds no painter
		// keys, so the order of these two steps does not change the result.
		table.putDefaults(uiDefaults);
	}

	/**
	 * From outside in: outer, then a 2-pixel line in the given colour, then inner. Every call
	 * above passes the same outer and inner borders, so the info, question, error and warning
	 * variants differ only in the colour of that line.
	 */
	private Border createOptionPaneBorder(Border outer, Border inner, Color color) {
		return new BorderUIResource.CompoundBorderUIResource(outer,
				BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color, 2), inner));
	}

	/**
	 * From outside in: a 20-pixel empty gap at the top, a one-pixel line in the given colour
	 * across the top, then b. With the 6-pixel border passed above, the top inset totals 20 + 1 +
	 * 6 = 27, and the other sides stay at 0.
	 */
	private Border createOptionPaneButtonAreaBorder(Border b, Color color) {
		return new BorderUIResource.CompoundBorderUIResource(BorderFactory.createEmptyBorder(20, 0, 0, 0),
				new BorderUIResource.CompoundBorderUIResource(BorderFactory.createMatteBorder(1, 0, 0, 0, color), b));
	}



	/**
	 * The display name of this look and feel. getDescription returns the same text.
	 */
	@Override
	public String getName(){
		return "HP Look and Feel";
	}

	/**
	 * A short identifier, distinct from the display name, for code that tells look and feels apart
	 * by ID.
	 */
	@Override
	public String getID(){
		return "HPPlaf";
	}

	@Override
	public String getDescription(){
		return "HP Look and Feel";
	}

}
