/*
 * Releases the CommandController's BLE resources off the caller's thread, printing any exception
 * instead of rethrowing it.
 */
package com.dralero.mpos.command;

class ReleaseTask implements Runnable {
	final CommandController controller;

	ReleaseTask(CommandController commandcontroller) {
		this.controller = commandcontroller;
	}

	@Override
	public void run() {
		try {
			this.controller.btContrller.releaseAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
