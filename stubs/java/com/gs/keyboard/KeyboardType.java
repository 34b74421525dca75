// Stand-in for the secure keyboard library (com.gs.keyboard): the key sets a SecurityKeyboard can show.
package com.gs.keyboard;

public enum KeyboardType {
	NUMBER
}
