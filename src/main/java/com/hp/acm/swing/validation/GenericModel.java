package com.hp.acm.swing.validation;

import com.jgoodies.binding.beans.Model;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Backs a dynamic proxy of B with a map keyed by property name. Each get, set or is method of B or
 * its super-interfaces reads or writes that map.
 */
public class GenericModel <B> extends Model 
  implements InvocationHandler, Bean {
	  
  private Map<String, Object> beanMap = new HashMap<String, Object>();
  private Set<Class> interfaces = new HashSet<Class>();
  
  /** 
   * This is the only interface based and javabean based bean class, 
   * which will be used by the model. All others are ignored. 
   */
  private Class<B> beanClass;

  /**
   * Initialize the model for the bean class and collect its interfaces.
   */
  public GenericModel(Class<B> beanClass) {
    super();
    this.beanClass = beanClass;
    collectInterfaces(this.beanClass);    
  }
  
  /**
   * Act as Interceptor or Adapter for each method invocation and access.
   */
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
	  String methodName = method.getName();
	  Class methodClass = method.getDeclaringClass();
	  // Bean's own methods, such as getValue, are declared outside the collected interfaces, so
	  // they fall through to this model.
	  if ((methodClass == beanClass || instanceOf(methodClass, interfaces)) && 
          (methodName.startsWith("set") || methodName.startsWith("get") || methodName.startsWith("is"))){
			
		  String property = getPropertyName(methodName);
		  Object oldValue = getValue(property);
		  
		  /** if set, do the set on the map before any listeners are notified */
		  if (methodName.startsWith("set")){
			  // A setter called with no argument stores null.
			  Object value = (args.length > 0) ? args[0]: null;
			  updateValue(property, value);
		  }
		  // A setter returns the previous value. A getter returns the stored one; a primitive
		  // property never set reads as its type's default, such as false or 0.
		  if (oldValue == null && method.getReturnType().isPrimitive()) {
			  return MethodHandles.zero(method.getReturnType()).invoke();
		  }
		  return oldValue;

 	  } 	  

	  /** all other methods, e.g. of Object and Bean, are handled by this model itself. */
	  return method.invoke(this, args);		
  }

  /**
   * Return map. Interface for extension.
   */
  public Map<String, Object> getBeanValuesMap () {
	  return beanMap;
  }
  
  /**
   * Returns the stored value of the property.
   */
  public Object getValue (String property){
	  return beanMap.get(property);
  }

  /**
   * Stores the value of the property and notifies listeners if it changed.
   */
  public Object updateValue (String property, Object value){
	  Object oldValue = beanMap.put(property, value);
      // Both null, or equal values, count as no change. The map is still written, but no event
      // fires.
      if ((value == null && oldValue == null) || (value != null && value.equals(oldValue))) {
          return oldValue;
      }	
	  firePropertyChange(property, oldValue, value);
	  return oldValue;
  }
  
  /**
   * Get property name. 
   */
  private String getPropertyName(String methodName){
	  // For example, "isValid" gives "valid" and "setName" gives "name". Only the first letter is
	  // lowered, so "getURL" gives "uRL". A bare prefix has no letter and throws.
	  int propertyStart = (methodName.startsWith("is")) ? 2 : 3; 
	  String propertyName = methodName.substring(propertyStart, propertyStart + 1).toLowerCase();
	  if (methodName.length() > propertyStart + 1) {
		  propertyName = propertyName + methodName.substring(propertyStart + 1);
	  }
	  return propertyName;
  }

  /**
   * Initialize the method interfaces data structure.
   */
  private void collectInterfaces(Class cls){
    // The visited check stops a second walk when one interface is reached through two paths.
    if (interfaces.contains(cls)) return;
	interfaces.add(cls);
	for (Class innerface : cls.getInterfaces()){
		collectInterfaces(innerface);
	}
  }

  /**
   * Whether the class is the bean class or one of its interfaces. Methods declared
   * elsewhere, e.g. toString or hashCode of Object, are skipped.
   */
   private static boolean instanceOf(Class cls, Set<Class> interfaces){
     return interfaces.contains(cls);
   }
  
  /** 
   * Returning a model object with automatic interfaces handling. 
   */
  @SuppressWarnings("unchecked")
  public static <B> B createModel(Class <B> cls){
    // The proxy implements B and Bean. Proxy accepts only interfaces, so B must be an interface.
    return (B) Proxy.newProxyInstance(cls.getClassLoader(),
		  new Class[] {cls, Bean.class}, new GenericModel<B>(cls));
  }
  
}
