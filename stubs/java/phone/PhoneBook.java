/*
 * Stand-in for the phone, not part of the library: the phone's phonebook memory, categories and
 * mailing lists, behind PhoneBookRecord's native methods. Speed numbers 1-100 are phone memory,
 * 101-250 SIM memory. Replies are encoded as PhoneBookRecord decodes them (see Phone.reply).
 */
package phone;

import static com.motorola.phonebook.PhoneBookRecord.*;

import java.util.TreeMap;
import java.util.Vector;

public class PhoneBook {
	private static final int PHONE_SLOTS = 100;
	private static final int ALL_SLOTS = 250;
	private static final int SPEEDNO_OUT_OF_RANGE = 5;
	private static final int INDEX_OUT_OF_RANGE = 4;
	private static final int NOT_ALLOWED = 6;
	private static final int CATEGORY_ID_OUT_OF_RANGE = 9;

	private static class Entry {
		String name = "";
		String telNo = "";
		int speedNo;
		int type;
		int categoryId;
		boolean primary;
		Vector<Integer> members = new Vector<>();
	}

	private static Entry[] slots;
	private static final TreeMap<Integer, String> categories = new TreeMap<>();
	private static int view;

	static {
		reset();
	}

	static void reset() {
		slots = new Entry[ALL_SLOTS + 1];
		categories.clear();
		categories.put(CATEGORY_GENERAL, "General");
		view = CATEGORY_ALL;
	}

	// The used slot at that speed number; null when it is free or out of range.
	private static Entry slot(int speedNo) {
		return (speedNo >= 1 && speedNo <= ALL_SLOTS) ? slots[speedNo] : null;
	}

	private static int first(int device) {
		return (device == SIM_MEMORY) ? PHONE_SLOTS + 1 : 1;
	}

	private static int last(int device) {
		return (device == PHONE_MEMORY) ? PHONE_SLOTS : ALL_SLOTS;
	}

	// The entries in the current category view, in the sort order; phone entries before SIM entries.
	private static Vector<Entry> list(int order) {
		Vector<Entry> list = new Vector<>();
		for (Entry e : slots)
			if (e != null && (view == CATEGORY_ALL || e.categoryId == view)
					&& (order != SORT_BY_EMAIL || e.type == EMAIL))
				list.addElement(e);
		// Stable sorts: speed number order stays among equals.
		if (order == SORT_BY_EMAIL)
			list.sort((a, b) -> a.telNo.compareToIgnoreCase(b.telNo));
		else if (order != SORT_BY_SPEED_NO)
			list.sort((a, b) -> {
				int c = a.name.compareToIgnoreCase(b.name);
				c = (c != 0) ? c : a.name.compareTo(b.name);
				return (c != 0 || order == SORT_BY_NAME) ? c : Boolean.compare(b.primary, a.primary);
			});
		list.sort((a, b) -> Boolean.compare(a.speedNo > PHONE_SLOTS, b.speedNo > PHONE_SLOTS));
		return list;
	}

	private static Entry at(int index, int order) {
		Vector<Entry> list = list(order);
		return (index >= 1 && index <= list.size()) ? list.elementAt(index - 1) : null;
	}

	private static String record(Entry e) {
		return "" + (char)(e.name.length() + 1) + e.name + (char)(e.speedNo + 1)
			+ (char)(e.telNo.length() + 1) + e.telNo + (char)(e.type + 1) + (char)(e.categoryId + 1);
	}

	private static void set(Entry e, String name, int speedNo, String telNo, int type, int category) {
		e.name = (name == null) ? "" : name;
		e.speedNo = speedNo;
		e.telNo = (telNo == null) ? "" : telNo;
		e.type = type;
		e.categoryId = category;
		slots[speedNo] = e;
	}

	public static String add0(String name, int speedNo, String telNo, int type, int category, int order) {
		if (slots[speedNo] != null)
			return Phone.reply(NOT_ALLOWED);
		set(new Entry(), name, speedNo, telNo, type, category);
		return Phone.value(speedNo);
	}

	public static String update0(int index, String name, int speedNo, String telNo, int type,
			int category, int order) {
		Entry e = at(index, order);
		if (e == null)
			return Phone.reply(INDEX_OUT_OF_RANGE);
		if (slots[speedNo] != null && slots[speedNo] != e)
			return Phone.reply(NOT_ALLOWED);
		slots[e.speedNo] = null;
		for (Entry list : slots)
			if (list != null && list.members.contains(e.speedNo))
				list.members.setElementAt(speedNo, list.members.indexOf(e.speedNo));
		set(e, name, speedNo, telNo, type, category);
		return Phone.value(speedNo);
	}

	public static int delete0(int index, int order) {
		Entry e = at(index, order);
		if (e == null)
			return INDEX_OUT_OF_RANGE;
		slots[e.speedNo] = null;
		for (Entry list : slots)
			if (list != null)
				list.members.removeElement(e.speedNo);
		return 0;
	}

	public static int deleteAll0() {
		slots = new Entry[ALL_SLOTS + 1];
		return 0;
	}

	public static String getRecord0(int index, int order) {
		Entry e = at(index, order);
		return (e == null) ? Phone.reply(INDEX_OUT_OF_RANGE) : Phone.reply(0) + record(e);
	}

	public static String getRecordBySpeedNo0(int speedNo) {
		Entry e = slot(speedNo);
		return (e == null) ? Phone.reply(NOT_ALLOWED) : Phone.reply(0) + record(e);
	}

	public static String findRecordByName0(String initial, int order) {
		Vector<Entry> list = list(order);
		for (int i = 0; i < list.size(); i++)
			if (list.elementAt(i).name.regionMatches(true, 0, initial, 0, 1))
				return Phone.value(i + 1);
		return Phone.value(0);
	}

	// The first EMAIL entry (email) or other entry (not email) with that telNo, and its place.
	private static String find(String telNo, int order, boolean email) {
		Vector<Entry> list = list(order);
		for (int i = 0; i < list.size(); i++) {
			Entry e = list.elementAt(i);
			if ((e.type == EMAIL) == email && e.telNo.equals(telNo))
				return Phone.reply(0) + record(e) + (char)(i + 2);
		}
		return Phone.reply(0) + record(new Entry()) + (char)1;
	}

	public static String findRecordByTelNo0(String telNo, int order) {
		return find(telNo, order, false);
	}

	public static String findRecordByEmail0(String email, int order) {
		return find(email, order, true);
	}

	public static String getNumberRecords0(int device) {
		return Phone.value(last(device) - first(device) + 1);
	}

	public static String getAvailableRecords0(int device) {
		int free = 0;
		for (int n = first(device); n <= last(device); n++)
			if (slots[n] == null)
				free++;
		return Phone.value(free);
	}

	public static String getUsedRecords0(int device, int order) {
		int used = 0;
		for (Entry e : list(order))
			if (e.speedNo >= first(device) && e.speedNo <= last(device))
				used++;
		return Phone.value(used);
	}

	public static String getMaxNameLength0(int device) {
		return Phone.value((device == SIM_MEMORY) ? 14 : 24);
	}

	public static String getMaxTelNoLength0(int device) {
		return Phone.value((device == SIM_MEMORY) ? 20 : 32);
	}

	public static String getMaxEmailLength0() {
		return Phone.value(48);
	}

	public static String getIndexBySpeedNo0(int speedNo, int order) {
		return Phone.value(list(order).indexOf(slot(speedNo)) + 1);
	}

	public static String getNewSpeedNo0(int from, int device) {
		for (int n = Math.max(from, first(device)); n <= last(device); n++)
			if (slots[n] == null)
				return Phone.value(n);
		return Phone.reply(SPEEDNO_OUT_OF_RANGE);
	}

	public static String isUsedRecord0(int speedNo) {
		return Phone.value((slot(speedNo) != null) ? 1 : 0);
	}

	public static String isValidNo0(int type, String telNo) {
		boolean valid = (type == EMAIL) ? telNo.matches("[^@]+@[^@]+")
			: telNo.matches("\\+?[0-9*#pw]*[0-9][0-9*#pw]*");
		return Phone.value(valid ? 1 : 0);
	}

	public static int updatePrimary0(int index, int order, int setPrimary) {
		Entry e = at(index, order);
		if (e == null)
			return INDEX_OUT_OF_RANGE;
		if (setPrimary != 0)
			for (Entry other : slots)
				if (other != null && other.name.equals(e.name))
					other.primary = false;
		e.primary = (setPrimary != 0);
		return 0;
	}

	public static String isPrimary0(int speedNo) {
		Entry e = slot(speedNo);
		return Phone.value((e != null && e.primary) ? 1 : 0);
	}

	public static String addCategory0(String name) {
		if (categories.containsValue(name))
			return Phone.reply(NOT_ALLOWED);
		int id = CATEGORY_GENERAL + 1;
		while (categories.containsKey(id))
			id++;
		categories.put(id, name);
		return Phone.value(id);
	}

	public static int deleteCategory0(int id) {
		if (categories.remove(id) == null)
			return CATEGORY_ID_OUT_OF_RANGE;
		for (Entry e : slots)
			if (e != null && e.categoryId == id)
				e.categoryId = CATEGORY_GENERAL;
		return 0;
	}

	public static String getCategoryName0(int id) {
		String name = categories.get(id);
		return (name == null) ? Phone.reply(CATEGORY_ID_OUT_OF_RANGE) : Phone.reply(0) + name;
	}

	public static String getNumberCategories0() {
		return Phone.value(categories.size());
	}

	public static String getCategoryIdByIndex0(int index) {
		int n = 0;
		for (int id : categories.keySet())
			if (++n == index)
				return Phone.value(id);
		return Phone.reply(INDEX_OUT_OF_RANGE);
	}

	// The speed numbers of the category's entries, ascending, one char each.
	public static String getCategoryMembers0(int id) {
		if (!categories.containsKey(id))
			return Phone.reply(CATEGORY_ID_OUT_OF_RANGE);
		String members = Phone.reply(0);
		for (Entry e : slots)
			if (e != null && e.categoryId == id)
				members += (char)e.speedNo;
		return members;
	}

	public static String getNumberCategoryMembers0(int id) {
		String members = getCategoryMembers0(id);
		return (members.charAt(0) != 1) ? members : Phone.value(members.length() - 1);
	}

	public static int setCategoryView0(int id) {
		if (id != CATEGORY_ALL && !categories.containsKey(id))
			return CATEGORY_ID_OUT_OF_RANGE;
		view = id;
		return 0;
	}

	public static String getCurrentCategoryView0() {
		return Phone.value(view);
	}

	public static String createMailingList0(byte[] members, int count, String name, int speedNo,
			int category, int order) {
		Entry e = new Entry();
		for (int i = 0; i < count; i++)
			e.members.addElement(((members[2 * i] & 0xFF) << 8) | (members[2 * i + 1] & 0xFF));
		set(e, name, speedNo, "", MAILING_LIST, category);
		return Phone.value(speedNo);
	}

	public static String isMailingListRecord0(int speedNo) {
		Entry e = slot(speedNo);
		return Phone.value((e != null && e.type == MAILING_LIST) ? 1 : 0);
	}

	// 0 when speedNo holds a mailing list, else the code that refuses it.
	private static int listCode(int speedNo) {
		if (speedNo < 1 || speedNo > ALL_SLOTS)
			return SPEEDNO_OUT_OF_RANGE;
		return (slots[speedNo] != null && slots[speedNo].type == MAILING_LIST) ? 0 : NOT_ALLOWED;
	}

	public static String getNumberMailingListMembers0(int speedNo) {
		int code = listCode(speedNo);
		return (code != 0) ? Phone.reply(code) : Phone.value(slots[speedNo].members.size());
	}

	public static String getMailingListMembers0(int speedNo) {
		int code = listCode(speedNo);
		if (code != 0)
			return Phone.reply(code);
		String members = Phone.reply(0);
		for (int member : slots[speedNo].members)
			members += (char)member;
		return members;
	}

	public static int addMailingListMember0(int listSpeedNo, int memberSpeedNo) {
		int code = listCode(listSpeedNo);
		if (code == 0)
			slots[listSpeedNo].members.addElement(memberSpeedNo);
		return code;
	}

	public static int deleteMailingListMember0(int listSpeedNo, int memberSpeedNo) {
		int code = listCode(listSpeedNo);
		if (code == 0)
			slots[listSpeedNo].members.removeElement(memberSpeedNo);
		return code;
	}
}
