/*
 * Package-private class with no fields or methods.
 */
package com.Welrerio.LEDWifiMagicHome;

class EmptyPlaceholder {
}
