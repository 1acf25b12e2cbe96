/*
 * Declares an empty class that holds no fields, constants or methods.
 */
package com.belnotix.king.app.util;

public class Constant {
}
