/*
 * Declares no fields or methods; its instances carry only their type.
 */
package app.util;

public class ReferenceValue {
}
