/*
 * Static helpers that build borders from UIManager keys, and a left-aligned panel that mixes text
 * labels with components placed by numbered {n} markers in a message pattern.
 */
package com.hp.acm.swing.component;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ComponentFactory
{

   /**
    * A standard border used by various components
    * 
    * @return - the standard components border
    */
   public static Border createDefaultBorder()
   {
      return UIManager.getBorder("Common.defaultBorder");
   }
   
   /**
    * A border with a line at the bottom and some space above it
    * 
    * @return - the standard underlined components border
    */
   public static Border createUnderlineBorder()
   {
      return BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Common.lightColor")),
            BorderFactory.createEmptyBorder(0, 0, 5, 0));
   }
   
   /**
    * Splits the pattern at each '{'. A piece whose '}' follows a number adds that component, then
    * a label of the text after '}'. For example "Save {0} as {1}" with components a and b gives
    * the label "Save ", then a, then the label " as ", then b, then an empty label.
    */
   public static JPanel buildMessagePanel(String messagePattern, Component... components){
       
       JPanel panel = new JPanel();
       panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
       
       String[] pieces = messagePattern.split("[{]");
       
       int idx, num;
       
       for (String piece : pieces){
           idx = piece.indexOf("}");
           // idx > 0 needs at least one character before '}', so "{}" stays as text. A number
           // outside the components array adds nothing but its trailing text.
           if (idx > 0){
               try{
                   num = Integer.parseInt(piece.substring(0, idx));
                   if (num >= 0 && num < components.length)
                   {
                       panel.add(components[num]);
                   }
                   piece = piece.substring(idx+1);
               }
               catch (NumberFormatException e){
                   // A marker that is not a number leaves the piece whole, so its full text, '}'
                   // included, becomes the label.
                   System.out.println(
                           "Filed to parse the component number in " +
                           messagePattern.indexOf(piece) + piece.indexOf("{")
                           + " - " + messagePattern.indexOf(piece) +
                           piece.indexOf("}"));

                   e.printStackTrace();
               }
               
           }
           panel.add(new JLabel(piece));
       }
       
       return panel;
   }
   
}
