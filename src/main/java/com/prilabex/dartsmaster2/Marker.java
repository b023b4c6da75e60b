/*
 * Empty class with no fields or methods; it only provides a type.
 */
package com.prilabex.dartsmaster2;

public class Marker
{
}
