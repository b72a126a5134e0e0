/*
 * Empty serializable entity class with no fields or behavior.
 */
package com.quarolor.answer.domain.entity;

import java.io.Serializable;

public class Ding implements Serializable {
}
