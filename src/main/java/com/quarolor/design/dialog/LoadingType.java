/*
 * Java serialization stores an enum by name, so renaming a constant changes what DialogConfig
 * writes; reordering does not.
 */
package com.quarolor.design.dialog;

/**
 * Icon state of the loading dialog, as LoadingLayoutSetup switches on it; DialogConfig writes it
 * with writeSerializable.
 */
public enum LoadingType {
    LOADING,
    SUCCESS,
    ERROR
}
