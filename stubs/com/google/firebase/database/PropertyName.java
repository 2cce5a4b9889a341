// Stand-in for Realtime Database's @PropertyName (library not served): names the stored key of a model
// property; DataSnapshot.getValue(Class) and setValue honour it on setters, getters and fields.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
