/*
 * Empty serializable type with no fields or methods declared.
 */
package com.taldador.xiaoka.entity.service;

import java.io.Serializable;

public class SelectTeacherBean  implements Serializable {

}
