/*
 * Names of the wizard's buttons, passed with a ButtonEvent to pick the button; SET_CAPTION
 * lower-cases them into text keys.
 */
package com.hp.acm.swing.wizard;

public class ButtonNames
{
    public static String APPLY  = "APPLY";
    public static String BACK   = "BACK";
    public static String CANCEL = "CANCEL";
    public static String FINISH = "FINISH";
    public static String HELP   = "HELP";
    public static String NEXT   = "NEXT";
    public static String OK     = "OK";
}
