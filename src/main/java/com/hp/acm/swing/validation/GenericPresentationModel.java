package com.hp.acm.swing.validation;

import com.hp.acm.swing.validation.message.PropertyValidationMessage;
import com.hp.acm.swing.validation.validators.Deferrable;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.util.DefaultValidationResultModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wraps a GenericModel proxy and keeps a list of validators for each property. After each bean
 * change or validate call, it rebuilds one ValidationResult from the stored results of every
 * property.
 */
public class GenericPresentationModel<B> extends PresentationModel<B> {
	
  private ValidationResultModel validationResultModel;
  private Map<String, List<Validator>> validatorsMap;
  private Map<String, List<ValidationResult>> validationResults;
  private String _role;

  /**
   * Must be used within the factory. Each Bean, which is a combination of interfaces
   * and/or beans with a model instance, has also a role. The role can have
   * validators per property. Each combined interface has its own role, to draw the
   * group of same type message group together.
   */
  private GenericPresentationModel(B bean) {
    super(bean);
    /** a primitive handling of roles */
    for (Class cls : bean.getClass().getInterfaces()){
    	if (! cls.getSimpleName().equals("Bean")){
    		_role = cls.getSimpleName();
    		break;
    	}
    }
	this.validationResultModel = new DefaultValidationResultModel();
	this.validatorsMap = new HashMap<String, List<Validator>>();
	this.validationResults = new HashMap<String, List<ValidationResult>>();
	// Listeners are registered only after the maps exist, because every bean change reads
	// validatorsMap.
	initEventHandling();
  }
 
  public String getRole(){
	  return _role;
  }
  
  /**
   * Add a validator to validate a property on the bean. Several
   * validators can be added to a property.
   * @param property to validate in bean 
   * @param validator to validate bean's property
   */
  public void addValidator(String property, Validator validator){
	  addValidators(property, validator);
  }  
  
  /**
   * Add a group of validators to validate a property on the bean. Several
   * validators can be added to a property.
   * @param property to validate in bean 
   * @param validators set of validators to validate bean's property
   */ 
  public void addValidators(String property, Validator... validators){
	  // Validators run in the order added. The same instance added twice runs twice.
	  List<Validator> list = validatorsMap.get(property);
	  if (list == null){
		  list = new ArrayList<Validator>();
		  validatorsMap.put(property, list);
	  }
	  for (Validator validator : validators){
		  list.add(validator);
	  }
  }  

  /**
   * Remove specific validator instance from the list of validators for the property.
   * @param property for the validator was added
   * @param validator instance to be removed
   */
  public void removeValidator(String property, Validator validator){
	  // Removes every validator of the same class for the property, not only this instance.
	  removeValidator (property, validator.getClass());
  }
  
  /**
   * Remove specific validator class from the list of validators for the property.
   * @param property for the validator was added
   * @param validator class to be removed
   */
  public void removeValidator (String property, Class validator){
	  if (validator == null) return;
	  List<Validator> validators = validatorsMap.get(property);
	  if (validators == null) return;
	  Iterator<Validator> iterator = validators.iterator();
	  while (iterator.hasNext()){
		  Validator existing = iterator.next();
		  if (existing.getClass().equals(validator)){
			  iterator.remove();
		  }
	  }
  }
  
  /**
   * Removes all validators of a specific property.
   * @param property for which validators were added
   */
  public void removeValidators(String property) {
	  // The result model is not rebuilt here, so the property's old messages stay visible until
	  // the next validation.
	  validatorsMap.remove(property);
	  validationResults.remove(property);
  }
  
  /**
   * Returns whether validator is in the list of validators for a specific property
   * @param property for which validators were added
   * @param validator class to check
   * @return true if validator was defined & false otherwise
   */
  public boolean containsValidator (String property, Class validator){
	  if (validator == null) return false;
	  List<Validator> validators = validatorsMap.get(property);
	  if (validators == null) return false;
	  Iterator<Validator> iterator = validators.iterator();
	  while (iterator.hasNext()){
		  Validator existing = iterator.next();
		  if (existing.getClass().equals(validator)){
			  return true;
		  }
	  }
	  return false;
  }
  
  /**
   * Removes all validators 
   */
  public void clearValidators(){
	  // As with removeValidators, the result model keeps its messages until the next validation.
	  this.validatorsMap.clear();
	  this.validationResults.clear();
  }
  
  /**
   * Initiate a validation of all properties with defined validators
   */
  public void validateModel (){
	  // Clearing first drops results of properties whose validators were removed. Deferrable
	  // validators run here, unlike on bean changes.
	  this.validationResults.clear();
	  Map<String, Object> valuesMap = getBeanValuesMap();
	  Iterator<String> iterator = this.validatorsMap.keySet().iterator();
	  while (iterator.hasNext()){
		  String property = iterator.next();
		  // Values come straight from the map, so a property never set is validated as null.
		  updateValidationResult(property, valuesMap.get(property), false);
	  }
	  updateValidationResultModel ();
  }

  /**
   * Initiate a validation of a specific property with defined validators
   * @param property that its validators would be called and
   * associated validation result updated. 
   */
  public void validateProperty (String property){
	  Map<String, Object> valuesMap = getBeanValuesMap();
	  updateValidationResult(property, valuesMap.get(property), false);
	  updateValidationResultModel ();
  }
  
  /**
   * Updates the model's validation result model. We listen to every bean notification 
   * event and validate the bean target property.
   */     
  private void updateValidationResult(PropertyChangeEvent event) {
	  // Bean events carry the GenericModel as their source, so Deferrable validators are skipped
	  // for them. Those validators run only through validateModel or validateProperty.
	  boolean deferValidation = event.getSource() != this;
	  String property = event.getPropertyName();
	  Object newValue = event.getNewValue();
	  // A change to a property without validators leaves the result model untouched.
	  if (validatorsMap.containsKey(property)) {
		  updateValidationResult(property, newValue, deferValidation);
		  updateValidationResultModel();
	  }
  }
  
  /**
   * Updating the validation results map and specifically the validation result for a value 
   * of a property with the set of validators. 
   * @param property is used to access the defined validators and save validation results 
   * @param newValue is the change property value
   * @param deferValidation would skip validators marked as Deferrable.
   */
  private void updateValidationResult(String property, Object newValue, boolean deferValidation) {
	  List<Validator> validators = validatorsMap.get(property);
	  List<ValidationResult> results = validationResults.get(property);
	  if (results == null){
		  results = new ArrayList<ValidationResult>();
		  validationResults.put(property, results);
	  } else {
		  results.clear(); /** if null, all is clean anyway. */
	  }
	  if (validators != null) {
		  for (Validator validator: validators){
			  if (deferValidation && validator instanceof Deferrable) continue;
			  ValidationResult result = validator.validate(property, newValue);
			  // Results that are equal by ValidationResult equality are kept once.
			  if (! results.contains(result)){
				  results.add(result);
			  }
		  }
	  }
  }
  
  private void updateValidationResultModel () {
	  // Rebuilt from scratch each time, so the messages of all properties stay in the model, not
	  // only those of the changed property.
	  ValidationResult modelResult = new ValidationResult();
	  Iterator<String> iterator = validationResults.keySet().iterator();
	  while (iterator.hasNext()){
		  String property = iterator.next();
		  List<ValidationMessage> errors = new ArrayList<ValidationMessage>();
		  List<ValidationMessage> warnings = new ArrayList<ValidationMessage>();
		  for (ValidationResult result: validationResults.get(property)){
			  // A result with errors contributes only its errors, and its warnings are dropped.
			  if (result.hasErrors()){
				  for (ValidationMessage error : result.getErrors()){
					  // need to be wrapped to carry property name and role!
					  if (error instanceof PropertyValidationMessage){
						  errors.add(error);
					  } else {
						  errors.add(new PropertyValidationMessage (Severity.ERROR, error.formattedText(), _role, property));
					  }
				  }
			  } else if (result.hasWarnings()) {
				  for (ValidationMessage warning : result.getWarnings()){
					  // need to be wrapped to carry property name and role!
					  if (warning instanceof PropertyValidationMessage){
						  warnings.add(warning);
					  } else {
						  warnings.add(new PropertyValidationMessage (Severity.WARNING, warning.formattedText(), _role, property));
					  }
				  }
			  }
		  }
		  // errors of a property take precedence over its warnings
		  if (errors.size() > 0){
			  modelResult.addAll(errors);
		  } else if (warnings.size() > 0){
			  modelResult.addAll(warnings);
		  }
	  }	  
	  validationResultModel.setResult(modelResult);
  }
  
  /**
   * Exposes the model's validation result model. 
   * @return result of all validations carried for the model persisted in memory for the life time of the model.
   */
  public ValidationResultModel getValidationResultModel(){
	  return validationResultModel;
  }
 
  /**
   * Interface that has a method to accesses the underline bean properties. 
   */
  private Map<String, Object> getBeanValuesMap () {
	  // The cast holds because the private constructor is reached only through
	  // createPresentationModel, which wraps a proxy that implements Bean.
	  Bean b = (Bean) getBean();
	  return b.getBeanValuesMap();
  }
  
  /**
   * All events of the model as seen by the caller are intercepted here for validation of bean property.
   */
  private void initEventHandling(){
	  PropertyChangeListener handler = new GenericValidationModelHandler();
	  // Listens on the bean itself, so every setter call on the proxy triggers validation of that
	  // property.
	  addBeanPropertyChangeListener(handler);
  }

  /**
   * Factory Method to instrument a proxy bean class with presentation/validation model.
   * @param cls that its bean would be instrumented and the model provide access to.
   */
  @SuppressWarnings("unchecked")
  public static <B> GenericPresentationModel <B> createPresentationModel(Class<B> cls){
	  return new GenericPresentationModel<B>(GenericModel.createModel(cls));
  }
  
  /**
   * connect here to the value holder that is also connected to the 
   * underlying proxy bean.
   */
  private final class GenericValidationModelHandler 
        implements PropertyChangeListener {
	  
    public void propertyChange(PropertyChangeEvent evt) {
      updateValidationResult(evt);
    }
  }
}
