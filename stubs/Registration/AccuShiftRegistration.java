/*
 * Stand-in for the maker's licence module, which can't be had. It always refuses: no product is
 * registered and no key validates, so the program stays in evaluation mode.
 */
package Registration;

public class AccuShiftRegistration {

	public boolean isRegistered(String product) {
		return false;
	}

	/** Days the registration has left; below zero, as here, it is not valid. */
	public int validate(String data, String key) {
		return -1;
	}
}
