// Stand-in for the secure keyboard library (com.gs.keyboard): settings shared by SecurityKeyboards.
package com.gs.keyboard;

public class SecurityConfigure {
	KeyboardType defaultKeyboardType = KeyboardType.NUMBER;

	public void setDefaultKeyboardType(KeyboardType type) {
		defaultKeyboardType = type;
	}
}
