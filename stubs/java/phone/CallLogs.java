/*
 * Stand-in for the phone, not part of the library: the dialed (log 0) and received (log 1) call
 * logs behind RecentCallDialed's and RecentCallReceived's native methods, 10 calls each, the
 * newest first. Each call is kept as the record that RecentCallRecord.assignFields decodes.
 */
package phone;

import java.util.Vector;

public class CallLogs {
	private static final int SIZE = 10;
	private static final int INDEX_OUT_OF_RANGE = 4;
	private static final Vector<String> dialed = new Vector<>();
	private static final Vector<String> received = new Vector<>();

	static void reset() {
		dialed.removeAllElements();
		received.removeAllElements();
	}

	private static Vector<String> log(int list) {
		return (list == 0) ? dialed : received;
	}

	// An int in three chars: bits 20-31, 8-19 and 0-7.
	private static String threeChars(int value) {
		return "" + (char)((value >>> 20) & 0xFFF) + (char)((value >>> 8) & 0xFFF) + (char)(value & 0xFF);
	}

	public static int add0(int list, String name, String telNo, int type, int attribute, int time,
			int duration, int last) {
		log(list).insertElementAt("" + (char)(name.length() + 1) + name + (char)(telNo.length() + 1)
			+ telNo + (char)(type + 1) + (char)(attribute + 1) + threeChars(time)
			+ threeChars(duration) + (char)(last + 1), 0);
		if (log(list).size() > SIZE)
			log(list).removeElementAt(SIZE);
		return 0;
	}

	public static int delete0(int list, int index) {
		if (index < 1 || index > log(list).size())
			return INDEX_OUT_OF_RANGE;
		log(list).removeElementAt(index - 1);
		return 0;
	}

	public static int deleteAll0(int list) {
		log(list).removeAllElements();
		return 0;
	}

	public static String getRecord0(int list, int index) {
		if (index < 1 || index > log(list).size())
			return Phone.reply(INDEX_OUT_OF_RANGE);
		return Phone.reply(0) + log(list).elementAt(index - 1);
	}

	public static String getUsedRecords0(int list) {
		return Phone.value(log(list).size());
	}

	public static String getNumberRecords0(int list) {
		return Phone.value(SIZE);
	}

	public static String getMaxNameLength0(int list) {
		return Phone.value(24);
	}

	public static String getMaxTelNoLength0(int list) {
		return Phone.value(32);
	}
}
