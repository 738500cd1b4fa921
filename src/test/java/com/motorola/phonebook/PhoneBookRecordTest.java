/*
 * Exercises the phonebook record API, one feature per test, each on a freshly reset phone. The
 * features are storage in phone and SIM memory, reading under each sort order, updates, deletes,
 * searches, memory limits, primary entries, categories, mailing lists, vCard export and import,
 * and the reasons given for refusals. Small helpers store a record at a chosen speed number, read
 * one back by index, print its fields on one line, check a refusal's reason and capture an export
 * as text. The asserts depend on the order of the add calls, since later indexes and speed numbers
 * follow from it.
 */
package com.motorola.phonebook;

import static com.motorola.phonebook.PhoneBookRecord.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import phone.Phone;

public class PhoneBookRecordTest {

	/**
	 * Lets assertRefused take lambdas that throw checked exceptions, which Runnable does not
	 * allow.
	 */
	interface Call {
		void run() throws Exception;
	}

	@Before
	public void setUp() {
		Phone.reset();
	}

	/**
	 * speedNo is set before add, so it decides both the speed number and, through it, phone or SIM
	 * memory. The returned object can be changed and passed to update by the caller.
	 */
	private static PhoneBookRecord add(String name, String telNo, int type, int speedNo) throws Exception {
		PhoneBookRecord r = new PhoneBookRecord(name, telNo, type, CATEGORY_GENERAL);
		r.speedNo = speedNo;
		r.add(SORT_BY_NAME);
		return r;
	}

	private static PhoneBookRecord read(int index, int sortOrder) throws Exception {
		PhoneBookRecord r = new PhoneBookRecord();
		r.getRecord(index, sortOrder);
		return r;
	}

	private static String show(PhoneBookRecord r) {
		// Fields print in the order name, number, type, speed number, category; for example "Bob
		// 555 3 1 1" is a MOBILE (3) entry at speed 1 in General (1).
		return r.name + " " + r.telNo + " " + r.type + " " + r.speedNo + " " + r.categoryId;
	}

	/**
	 * Only the text after "(): " is compared, so one reason check works for whichever method
	 * refuses.
	 */
	private static void assertRefused(String reason, Call call) throws Exception {
		try {
			call.run();
			fail("not refused: " + reason);
		} catch (PhoneBookException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("(): " + reason));
		}
	}

	/**
	 * vCardWriter writes UTF-8 bytes, so the output is decoded the same way before comparing.
	 */
	private static String export(int index, int version, int sortOrder) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		toVFormat(out, index, version, sortOrder);
		return out.toString("UTF-8");
	}

	@Test
	public void addInPhoneAndSimMemory() throws Exception {
		// No speed number is set, so add takes the first free one, 1, and writes it back into
		// bob.speedNo.
		PhoneBookRecord bob = new PhoneBookRecord("Bob", "555", MOBILE, CATEGORY_GENERAL);
		assertEquals(1, bob.add(SORT_BY_NAME));
		assertEquals(1, bob.speedNo);
		// The padded name is stored trimmed. At SIM speed 101, Al reads at index 2, after Bob,
		// even though "Al" sorts first, and speed 2 stays free in phone memory.
		PhoneBookRecord al = new PhoneBookRecord(" Al ", "123", HOME, CATEGORY_GENERAL);
		al.speedNo = getNewSpeedNo(1, SIM_MEMORY);
		assertEquals(2, al.add(SORT_BY_NAME));
		assertEquals("Bob 555 3 1 1", show(read(1, SORT_BY_NAME)));
		assertEquals("Al 123 1 101 1", show(read(2, SORT_BY_NAME)));
		assertEquals(2, getNewSpeedNo(1, PHONE_MEMORY));
		assertEquals(1, getUsedRecords(SIM_MEMORY, SORT_BY_NAME));
	}

	@Test
	public void readBackUnderEachSortOrder() throws Exception {
		// Types read back as numbers: WORK 0, HOME 1, FAX 4, EMAIL 6. The e-mail Anna at speed 2
		// reads before the Anna at speed 4, and the e-mail order counts only that one e-mail
		// entry.
		add("carl", "333", WORK, 1);
		add("Anna", "anna@x.org", EMAIL, 2);
		add("Bea", "222", FAX, 3);
		add("Anna", "111", HOME, 4);
		assertEquals("Anna anna@x.org 6 2 1", show(read(1, SORT_BY_NAME)));
		assertEquals("Anna 111 1 4 1", show(read(2, SORT_BY_NAME)));
		assertEquals("carl 333 0 1 1", show(read(4, SORT_BY_NAME)));
		assertEquals("Bea 222 4 3 1", show(read(3, SORT_BY_SPEED_NO)));
		assertEquals("Anna 111 1 4 1", show(read(2, SORT_BY_PRIMARY_NAME)));
		assertEquals("Anna anna@x.org 6 2 1", show(read(1, SORT_BY_EMAIL)));
		assertEquals(1, getUsedRecords(ALL_MEMORY, SORT_BY_EMAIL));
		assertEquals(4, getUsedRecords(PHONE_MEMORY, SORT_BY_NAME));
		// carl, though added first, is at name index 4; an unused speed number gives -1.
		assertEquals(4, getIndexBySpeedNo(1, SORT_BY_NAME));
		assertEquals(-1, getIndexBySpeedNo(5, SORT_BY_NAME));
	}

	@Test
	public void updateMovesToAnotherSpeedNumber() throws Exception {
		add("Al", "111", HOME, 1);
		PhoneBookRecord bob = add("Bob", "222", WORK, 2);
		// The record moves from speed 2 to 50 and, renamed Aaron, to name index 1. Speed 2 is left
		// empty and the count stays at 2.
		bob.name = "Aaron";
		bob.telNo = "999";
		bob.speedNo = 50;
		assertEquals(1, bob.update(2, SORT_BY_NAME));
		assertEquals("Aaron 999 0 50 1", show(read(1, SORT_BY_NAME)));
		assertEquals("Al 111 1 1 1", show(read(2, SORT_BY_NAME)));
		assertEquals(-1, getIndexBySpeedNo(2, SORT_BY_SPEED_NO));
		assertEquals(2, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
	}

	@Test
	public void deleteOneAndAll() throws Exception {
		add("Al", "111", HOME, 1);
		add("Bob", "222", WORK, 2);
		add("Cy", "333", WORK, 3);
		// Index 2 is Bob, so Cy moves up to index 2. Free records drop from 250 to 248 with two
		// stored, and return to 250 after deleteAll.
		delete(2, SORT_BY_NAME);
		assertEquals("Cy 333 0 3 1", show(read(2, SORT_BY_NAME)));
		assertEquals(248, getAvailableRecords(ALL_MEMORY));
		deleteAll();
		assertEquals(0, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
		assertEquals(250, getAvailableRecords(ALL_MEMORY));
	}

	@Test
	public void findByInitialNumberAndEmail() throws Exception {
		add("Al", "111", HOME, 1);
		add("bob", "222", WORK, 2);
		add("Bob", "bob@x.org", EMAIL, 3);
		add("Bob", "333", MOBILE, 4);
		// 'B' finds index 2, the first entry whose name starts with that letter in either case;
		// 'z' finds none and gives -1.
		assertEquals(2, findRecordByName('B', SORT_BY_NAME));
		assertEquals(-1, findRecordByName('z', SORT_BY_NAME));
		PhoneBookRecord found = new PhoneBookRecord();
		// The number is trimmed before matching. An e-mail address is not found by number, only by
		// findRecordByEmail, whose index counts e-mail entries alone.
		assertEquals(3, found.findRecordByTelNo(" 333 ", SORT_BY_NAME));
		assertEquals("Bob 333 3 4 1", show(found));
		assertEquals(-1, found.findRecordByTelNo("bob@x.org", SORT_BY_NAME));
		assertEquals(1, found.findRecordByEmail("bob@x.org", SORT_BY_EMAIL));
		assertEquals("Bob bob@x.org 6 3 1", show(found));
		// The name is trimmed and matched exactly, so the two "Bob" entries count but "bob" does
		// not; a blank name counts none.
		assertEquals(2, getNumberRecordsByName("Bob "));
		assertEquals(0, getNumberRecordsByName(" "));
	}

	@Test
	public void memoryFacts() throws Exception {
		// Speed 1 is in phone memory and 101 in SIM memory, so each memory has one record used.
		add("Al", "111", HOME, 1);
		add("Bo", "222", HOME, 101);
		assertEquals(100, getNumberRecords(PHONE_MEMORY));
		assertEquals(150, getNumberRecords(SIM_MEMORY));
		assertEquals(250, getNumberRecords(ALL_MEMORY));
		assertEquals(99, getAvailableRecords(PHONE_MEMORY));
		assertEquals(149, getAvailableRecords(SIM_MEMORY));
		// ALL_MEMORY gives 14, smaller than the phone's 24; a trimmed 15-character name is refused
		// in SIM memory further down.
		assertEquals(24, getMaxNameLength(PHONE_MEMORY));
		assertEquals(14, getMaxNameLength(ALL_MEMORY));
		assertEquals(32, getMaxTelNoLength(PHONE_MEMORY));
		assertEquals(20, getMaxTelNoLength(SIM_MEMORY));
		assertEquals(48, getMaxEmailLength());
		assertEquals(PHONE_MEMORY, getDeviceType(100));
		assertEquals(SIM_MEMORY, getDeviceType(101));
	}

	@Test
	public void primaryEntries() throws Exception {
		add("Al", "111", HOME, 1);
		add("Al", "222", WORK, 2);
		add("Aa", "333", WORK, 101);
		// setPrimary takes an index in the given order. Speed 2 becomes primary and then reads
		// first under primary-name order.
		setPrimary(getIndexBySpeedNo(2, SORT_BY_NAME), SORT_BY_NAME);
		assertTrue(isPrimary(2));
		assertEquals("Al 222 0 2 1", show(read(1, SORT_BY_PRIMARY_NAME)));
		// Setting index 2 of primary-name order leaves speed 1 primary and speed 2 not, so the two
		// "Al" entries hold one primary between them.
		setPrimary(2, SORT_BY_PRIMARY_NAME);
		assertTrue(isPrimary(1));
		assertFalse(isPrimary(2));
		// After "al" is added and index 3 is set primary, speeds 3 and 1 are both primary;
		// resetPrimary then clears speed 1.
		add("al", "444", WORK, 3);
		setPrimary(3, SORT_BY_PRIMARY_NAME);
		assertTrue(isPrimary(3));
		assertTrue(isPrimary(1));
		resetPrimary(1, SORT_BY_PRIMARY_NAME);
		assertFalse(isPrimary(1));
	}

	@Test
	public void categoriesNarrowTheView() throws Exception {
		// The name is stored trimmed. The new ids follow General's 1 as 2 and 3.
		int work = addCategory(" Work ");
		int home = addCategory("Home");
		assertEquals(2, work);
		assertEquals("Work", getCategoryName(work));
		assertEquals(3, getNumberCategories());
		assertEquals(home, getCategoryIdByIndex(3));
		assertEquals(24, getMaxCategoryNameLength());
		add("Al", "111", HOME, 1);
		// Bob is added straight into Work; Cy is added to General and moved by update at his
		// name-order index 3.
		PhoneBookRecord bob = new PhoneBookRecord("Bob", "222", WORK, work);
		bob.speedNo = 7;
		bob.add(SORT_BY_NAME);
		PhoneBookRecord cy = add("Cy", "333", WORK, 9);
		cy.categoryId = work;
		cy.update(3, SORT_BY_NAME);
		// setCategoryView returns the view it replaces. Under the Work view, counts and indexes
		// see only Bob and Cy.
		assertEquals(CATEGORY_ALL, setCategoryView(work));
		assertEquals(work, getCurrentCategoryView());
		assertEquals(2, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
		assertEquals("Bob 222 0 7 2", show(read(1, SORT_BY_NAME)));
		// Members come back as speed numbers; a category with no members gives null, not an empty
		// array.
		assertEquals("[7, 9]", Arrays.toString(getCategoryMembers(work)));
		assertEquals(2, getNumberCategoryMembers(work));
		assertNull(getCategoryMembers(home));
		// Deleting the category moves its members to General and sets the view back to all.
		deleteCategory(work);
		assertEquals(CATEGORY_ALL, getCurrentCategoryView());
		assertEquals("[1, 7, 9]", Arrays.toString(getCategoryMembers(CATEGORY_GENERAL)));
		assertEquals(2, getNumberCategories());
	}

	@Test
	public void mailingLists() throws Exception {
		add("Al", "111", HOME, 1);
		add("Bob", "222", WORK, 2);
		add("Cy", "cy@x.org", EMAIL, 3);
		PhoneBookRecord list = new PhoneBookRecord("Team", "", MAILING_LIST, CATEGORY_GENERAL);
		// The list is stored as a record at the next free speed number, 4, which the member calls
		// then use; members are read back in the order given.
		assertEquals(4, list.createMailingList(new int[] {2, 1}, SORT_BY_NAME));
		assertEquals(4, list.speedNo);
		addMailingListMember(4, 3);
		assertEquals("[2, 1, 3]", Arrays.toString(getMailingListMembers(4)));
		assertEquals(3, getNumberMailingListMembers(4));
		// Removing a member changes only the list. Deleting Bob's record also removes speed 2 from
		// the list.
		deleteMailingListMember(4, 1);
		assertFalse(isMailingListMember(4, 1));
		assertTrue(isMailingListMember(4, 3));
		delete(2, SORT_BY_NAME);
		assertEquals("[3]", Arrays.toString(getMailingListMembers(4)));
	}

	@Test
	public void importTwoCards() throws Exception {
		// Card one gives two "Doe Jane" records, the name joined from the N parts, typed HOME (1)
		// and CELL (3), CELL being the first type matched in "CELL,VOICE". Card two has bare LF
		// line ends and folds " Power" onto FN without its first space, giving "MaxPower" with an
		// e-mail.
		String text = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Doe;Jane\r\nTEL;HOME:111\r\nTEL;TYPE=CELL,VOICE:222\r\n"
			+ "END:VCARD\r\nBEGIN:VCARD\nVERSION:3.0\nFN:Max\n Power\nEMAIL;TYPE=INTERNET:max@x.org\nEND:VCARD\n";
		add("Al", "000", WORK, 1);
		// The import runs under the Work view, yet the records land in General at speeds 2 to 4,
		// the free numbers after Al.
		setCategoryView(addCategory("Work"));
		assertEquals(3, fromVFormat(new ByteArrayInputStream(text.getBytes("UTF-8")), PHONE_MEMORY));
		setCategoryView(CATEGORY_ALL);
		assertEquals("Doe Jane 111 1 2 1", show(read(2, SORT_BY_NAME)));
		assertEquals("Doe Jane 222 3 3 1", show(read(3, SORT_BY_NAME)));
		assertEquals("MaxPower max@x.org 6 4 1", show(read(4, SORT_BY_NAME)));
	}

	@Test
	public void exportEntriesAndMailingList() throws Exception {
		add("Al", "111", MAIN, 1);
		add("Bob", "222", PAGER, 2);
		add("bob", "444", HOME, 3);
		add("Bob", "bob@x.org", EMAIL, 4);
		add("Bob", "555", HOME, 101);
		// MAIN is written as PREF, and 3.0 puts TYPE= before the type.
		assertEquals("BEGIN:VCARD\r\nVERSION:2.1\r\nN:Al\r\nFN:Al\r\nTEL;PREF:111\r\nEND:VCARD\r\n",
			export(1, VCARD_2_1, SORT_BY_NAME));
		assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Al\r\nFN:Al\r\nTEL;TYPE=PREF:111\r\nEND:VCARD\r\n",
			export(1, VCARD_3_0, SORT_BY_NAME));
		// Entry 2 in primary-name order exports as one card holding all three "Bob" numbers, the
		// SIM one at 101 included, but not "bob".
		String bob = export(2, VCARD_3_0, SORT_BY_PRIMARY_NAME);
		assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Bob\r\nFN:Bob\r\nTEL;TYPE=PAGER:222\r\n"
			+ "EMAIL;TYPE=INTERNET:bob@x.org\r\nTEL;TYPE=HOME:555\r\nEND:VCARD\r\n", bob);
		new PhoneBookRecord("Team", "", MAILING_LIST, CATEGORY_GENERAL)
			.createMailingList(new int[] {4, 1}, SORT_BY_NAME);
		// Index 5 here is the Team list. Exporting it writes a card for each member in list order,
		// Bob's e-mail entry first and Al last.
		String cards = export(5, VCARD_2_1, SORT_BY_NAME);
		assertTrue(cards, cards.startsWith("BEGIN:VCARD\r\nVERSION:2.1\r\nN:Bob\r\nFN:Bob\r\nEMAIL;INTERNET:"));
		assertTrue(cards, cards.endsWith("END:VCARD\r\nBEGIN:VCARD\r\nVERSION:2.1\r\nN:Al\r\nFN:Al\r\n"
			+ "TEL;PREF:111\r\nEND:VCARD\r\n"));

		// Reimporting the Bob card into an empty book stores three records from speed 1 on; PAGER
		// comes back as type 5.
		deleteAll();
		assertEquals(3, fromVFormat(new ByteArrayInputStream(bob.getBytes("UTF-8")), PHONE_MEMORY));
		assertEquals("Bob 222 5 1 1", show(read(1, SORT_BY_NAME)));
		assertEquals("Bob bob@x.org 6 2 1", show(read(2, SORT_BY_NAME)));
	}

	@Test
	public void argumentChecksRefusedWithReason() throws Exception {
		add("Al", "111", HOME, 1);
		final PhoneBookRecord r = new PhoneBookRecord("Bob", "222", WORK, CATEGORY_GENERAL);
		// A raw 1 and SORT_BY_EMAIL are both refused as the sort order for add.
		assertRefused("INVALID SORT ORDER", () -> r.add(1));
		assertRefused("INVALID SORT ORDER", () -> r.add(SORT_BY_EMAIL));
		assertRefused("INDEX OUT OF RANGE", () -> read(0, SORT_BY_NAME));
		// 251 is past the 250 records of both memories together; speed 1 is already taken by Al.
		r.speedNo = 251;
		assertRefused("SPEEDNO OUT OF RANGE", () -> r.add(SORT_BY_NAME));
		r.speedNo = 1;
		assertRefused("OPERATION NOT ALLOWED", () -> r.add(SORT_BY_NAME));
		// At SIM speed 101, an e-mail, a 21-character number and a trimmed 15-character name are
		// each refused as invalid fields.
		r.speedNo = 101;
		r.type = EMAIL;
		r.telNo = "bob@x.org";
		assertRefused("INVALID FIELD", () -> r.add(SORT_BY_NAME));
		r.type = WORK;
		r.telNo = "123456789012345678901";
		assertRefused("INVALID FIELD", () -> r.add(SORT_BY_NAME));
		r.telNo = "222";
		r.name = " Fifteen chars.. ";
		assertRefused("INVALID FIELD", () -> r.add(SORT_BY_NAME));
		r.name = "Bob";
		// Category 5 does not exist. After all these refusals, only Al is stored.
		r.categoryId = 5;
		assertRefused("INVALID FIELD", () -> r.add(SORT_BY_NAME));
		assertEquals(1, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
	}

	@Test
	public void fromVFormatRefusesBadStreamsAndStoresNothing() throws Exception {
		// An empty stream, a card left open and a property before BEGIN each fail the format
		// check.
		String card = "BEGIN:VCARD\nFN:Al\nTEL:111\nEND:VCARD\n";
		String[] bad = {"", card + "BEGIN:VCARD\nFN:Bo\n", "FN:Bo\n" + card};
		for (final String text : bad)
			assertRefused("INVALID STREAM FORMAT",
				() -> fromVFormat(new ByteArrayInputStream(text.getBytes("UTF-8")), ALL_MEMORY));
		// A card with no number is refused, and the valid card before it is not stored either, so
		// this import stores all of its records or none.
		final String noNumber = card + "BEGIN:VCARD\nFN:Bo\nEND:VCARD\n";
		assertRefused("OPERATION NOT ALLOWED",
			() -> fromVFormat(new ByteArrayInputStream(noNumber.getBytes("UTF-8")), ALL_MEMORY));
		assertEquals(0, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
	}

	@Test
	public void mailingListRefusesDuplicateOrUnusedMember() throws Exception {
		add("Al", "111", HOME, 1);
		add("Bob", "222", WORK, 2);
		final PhoneBookRecord list = new PhoneBookRecord("Team", "", MAILING_LIST, CATEGORY_GENERAL);
		// A repeated member and an unused number 5 are each refused without storing the list. Once
		// the list is stored, adding a member already on it or removing one not on it is refused.
		assertRefused("OPERATION NOT ALLOWED", () -> list.createMailingList(new int[] {1, 2, 1}, SORT_BY_NAME));
		assertRefused("OPERATION NOT ALLOWED", () -> list.createMailingList(new int[] {1, 5}, SORT_BY_NAME));
		assertEquals(2, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
		list.createMailingList(new int[] {1}, SORT_BY_NAME);
		assertRefused("OPERATION NOT ALLOWED", () -> addMailingListMember(list.speedNo, 1));
		assertRefused("OPERATION NOT ALLOWED", () -> deleteMailingListMember(list.speedNo, 2));
	}

	@Test
	public void deleteAllRestoresCategoryView() throws Exception {
		int work = addCategory("Work");
		add("Al", "111", HOME, 1);
		// deleteAll leaves the Work view in place, so the view is set back to all before counting.
		setCategoryView(work);
		deleteAll();
		assertEquals(work, getCurrentCategoryView());
		setCategoryView(CATEGORY_ALL);
		assertEquals(0, getUsedRecords(ALL_MEMORY, SORT_BY_NAME));
	}
}
