package cn.alleria.gameplatfrom.core.utils;

import java.lang.reflect.Field;

/**
 *@Description 反射工具
 **/
public class ReflectUtils {

	// A declared field of the object's class or of a superclass; null when none has it.
	public static Object getField(Object object, String name) throws IllegalAccessException {
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
