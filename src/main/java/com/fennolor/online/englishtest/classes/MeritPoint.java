/*
 * Declares an empty public class with no fields or methods.
 */
package com.fennolor.online.englishtest.classes;

public class MeritPoint {
}
