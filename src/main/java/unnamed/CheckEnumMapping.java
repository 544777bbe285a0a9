/*
 * Holds a table from CheckEnum constants to small integers, filled once when the class loads.
 */
package unnamed;

import com.tuya.smart.activator.activation.ui.data.bean.CheckEnum;

public final class CheckEnumMapping {
	// Maps CheckEnum ordinals to switch case indices
	public static final int[] $EnumSwitchMapping$0 = new int[CheckEnum.values().length];

	static {
		$EnumSwitchMapping$0[CheckEnum.CHECK.ordinal()] = 1;
		// Slots for any constants not set here keep the array's default value of 0.
		$EnumSwitchMapping$0[CheckEnum.UNCHECKED.ordinal()] = 2;
	}
}
