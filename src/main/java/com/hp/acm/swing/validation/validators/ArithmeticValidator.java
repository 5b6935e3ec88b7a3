/*
 * Checks that a value is an integer and that it satisfies one fixed comparison against an operand.
 * validate first runs an INTEGER_NUMBER NumericValidator and stops on its errors or on an empty
 * value. It then parses the value and asks the Operation, and a failing comparison adds a
 * looked-up text followed by the operation's HTML-escaped form. Because it is Deferrable,
 * GenericPresentationModel skips it for change events not sourced from the model, while
 * validateModel and validateProperty run it.
 */
package com.hp.acm.swing.validation.validators;

import com.hp.acm.swing.utils.TextManager;
import com.jgoodies.validation.ValidationResult;

/**
 * Validates with Arithmetic Operations on Integer property's value. 
 * Supports: >,<,>=,<=,==,!= against value as x < 9, for example.
 */
public class ArithmeticValidator extends AbstractValidator
	  implements Deferrable {

      private final static String DEFAULT_KEY =
          "acm.validation.arithmetic.validator.error";
  
	private final NumericValidator _numeric;
	private final Operation _operation;
	
	public ArithmeticValidator(Operation operation){
		this(operation, null);
	}
	
	public ArithmeticValidator(Operation operation, String message){
		super(message);
		// _numeric is built without a message, so its errors always use the looked-up text, even
		// when this validator was given its own message.
		_numeric = new NumericValidator(NumericValidator.INTEGER_NUMBER);
		_operation = operation;
	}
	
	public ValidationResult validate(String property, Object newValue) {
		ValidationResult result = _numeric.validate(property, newValue);
		// A null or empty value passes this check unchanged.
		if (result.hasErrors() || newValue == null || newValue.toString().length() == 0) return result;
		int value;
		try {
			// Text that NumericValidator accepts can still fail here: "-" alone, or a digit string
			// beyond int range such as 99999999999. Both get the numeric illegal-number message.
			value = Integer.parseInt(newValue.toString());
		} catch (NumberFormatException e) {
			result.addError(_numeric.getErrorMessage(NumericValidator.ILLEGAL_NUMBER_KEY));
			return result;
		}
		if (! _operation.compare(value)){
		    result.addError(getErrorMessage(DEFAULT_KEY));
		}
		return result;
	}

	protected String getErrorMessage (String key) {
		// For example, GT(5) failing on 3 gives the looked-up text followed by ": x &gt; 5". EQ
		// and NE add no space, as in "==5".
		return (_error != null) ? _error: TextManager.getInstance().
		    getText(key) + ": x " + _operation.toString(); 
	}

	/**
	 * The private constructor means only the nested operations below can extend this class. Each
	 * one fixes its operand when constructed.
	 */
	private static abstract class Operation {
		
		protected int _operand;
		
		private Operation(int operand) {
			_operand = operand;
		}
				
		public abstract boolean compare (int newValue);
		
		/**
		 * Abstract so that every operation supplies the text appended to the error message.
		 */
		public abstract java.lang.String toString();
	}
	
	public static final class LE extends Operation {
		
		public LE(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value <= _operand;
		}

		@Override public String toString(){
			return "&lt;= " + _operand;
		}
		
	} 
	
	public static final class LT extends Operation {
		
		public LT(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value < _operand;
		}
		
		@Override public String toString(){
			return "&lt; " + _operand;
		}
		
	} 
	
	public static final class GE extends Operation {
		
		public GE(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value >= _operand;
		}
		
		@Override public String toString(){
			return "&gt;= " + _operand;
		}
		
	} 
	
	public static final class GT extends Operation {
		
		public GT(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value > _operand;
		}
		
		@Override public String toString(){
			return "&gt; " + _operand;
		}
	} 
	
	public static final class EQ extends Operation {
		
		public EQ(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value == _operand;
		}
		
		@Override public String toString(){
			return "==" + _operand;
		}
	} 
	
	public static final class NE extends Operation {
		
		public NE(int operand){
			super(operand);
		}
		
		public boolean compare(int value) {
			return value != _operand;
		}
		
		@Override public String toString(){
			return "!=" + _operand;
		}
		
	} 
	
}
