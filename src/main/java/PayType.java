/**
 * One of the twenty pay types: its name from CONTROL and its 1-based number, the payLevel stored
 * with each time posting. The pay type combo box shows it by its name.
 */
public class PayType {

	String name;
	/**
	 * A value from 1 to 20, matching columns PayLevel1 to PayLevel20.
	 */
	int number;

	public PayType(String name, int number) {
		this.name = name;
		this.number = number;
	}

	public String toString() {
		return this.name;
	}
}
