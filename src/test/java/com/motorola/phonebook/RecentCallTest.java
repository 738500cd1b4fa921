/*
 * Tests the dialed and received call logs, each test on a reset phone. Each log keeps its own
 * calls, newest first, up to ten. add refuses bad fields, and getRecord and delete refuse indexes
 * outside 1 to the used count.
 */
package com.motorola.phonebook;

import static com.motorola.phonebook.RecentCallRecord.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import phone.Phone;

public class RecentCallTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	/**
	 * Fields print in the order name, number, type, attribute, time, duration; an empty name reads
	 * back as null and prints as "null".
	 */
	private static String show(RecentCallRecord r) {
		return r.name + " " + r.telNo + " " + r.type + " " + r.attribute + " " + r.time + " " + r.duration;
	}

	/**
	 * Passes only when add throws with a message ending in ".add(): INVALID FIELD".
	 */
	private static void assertInvalid(RecentCallRecord r) {
		try {
			r.add();
			fail("not refused");
		} catch (PhoneBookException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith(".add(): INVALID FIELD"));
		}
	}

	@Test
	public void dialedCalls() throws Exception {
		new RecentCallDialed("Al", "111", VOICE, CALL_CONNECTED, 1700000000L, 75, true).add();
		new RecentCallDialed("Bob", "+222", FAX, CALL_UNCONNECTED, 1700000100L, 0, false).add();
		// Index 1 is the newest call, so Bob, added second, reads first.
		RecentCallDialed r = new RecentCallDialed();
		r.getRecord(1);
		assertEquals("Bob +222 2 1 1700000100 0", show(r));
		assertFalse(r.show_id);
		r.getRecord(2);
		assertEquals("Al 111 0 0 1700000000 75", show(r));
		assertTrue(r.show_id);
		assertEquals(2, RecentCallDialed.getUsedRecords());
		// Each log holds 10 calls, with a name limit of 24 and a number limit of 32.
		assertEquals(10, RecentCallDialed.getNumberRecords());
		assertEquals(24, RecentCallDialed.getMaxNameLength());
		assertEquals(32, RecentCallDialed.getMaxTelNoLength());
		// Deleting index 1 removes Bob, so Al moves up to index 1.
		RecentCallDialed.delete(1);
		r.getRecord(1);
		assertEquals("Al 111 0 0 1700000000 75", show(r));
		RecentCallDialed.deleteAll();
		assertEquals(0, RecentCallDialed.getUsedRecords());
	}

	@Test
	public void receivedCalls() throws Exception {
		new RecentCallReceived("Al", "111", DATA, CALL_ANSWERED, 5000L, 30, CALLER_ID_NAME).add();
		new RecentCallReceived("", "222", ANSWERING_MACHINE, CALL_UNANSWERED, 6000L, 9, CALLER_ID_PRIVATE).add();
		RecentCallReceived r = new RecentCallReceived();
		r.getRecord(2);
		assertEquals("Al 111 3 2 5000 30", show(r));
		assertEquals(CALLER_ID_NAME, r.cli_type);
		r.getRecord(1);
		assertEquals("null 222 1 3 6000 9", show(r));
		assertEquals(CALLER_ID_PRIVATE, r.cli_type);
		assertEquals(2, RecentCallReceived.getUsedRecords());
		assertEquals(10, RecentCallReceived.getNumberRecords());
		assertEquals(24, RecentCallReceived.getMaxNameLength());
		assertEquals(32, RecentCallReceived.getMaxTelNoLength());
		// Adding received calls leaves the dialed log empty, since the two logs are separate.
		assertEquals(0, RecentCallDialed.getUsedRecords());
		RecentCallReceived.delete(2);
		r.getRecord(1);
		assertEquals("null 222 1 3 6000 9", show(r));
		RecentCallReceived.deleteAll();
		assertEquals(0, RecentCallReceived.getUsedRecords());
	}

	@Test
	public void indexOutOfRangeLeavesRecordUnchanged() throws Exception {
		new RecentCallDialed("Al", "111", VOICE, CALL_CONNECTED, 1L, 2, true).add();
		RecentCallDialed r = new RecentCallDialed();
		r.getRecord(1);
		// Indexes 0 and 2 both lie outside the one used record, and each failed read leaves r
		// holding the call read before it.
		for (int index : new int[] {0, 2}) {
			try {
				r.getRecord(index);
				fail("not refused: " + index);
			} catch (PhoneBookException e) {
				assertTrue(e.getMessage().endsWith("getRecord(): INDEX OUT OF RANGE"));
			}
		}
		assertEquals("Al 111 0 0 1 2", show(r));
		// The received log is empty, so even index 1 is out of range for delete.
		try {
			RecentCallReceived.delete(1);
			fail("not refused");
		} catch (PhoneBookException e) {
			assertTrue(e.getMessage().endsWith("delete(): INDEX OUT OF RANGE"));
		}
	}

	@Test
	public void invalidFieldsRefused() throws Exception {
		// Refused in turn: a blank number, a 33-character number, type 4, a dialed call marked
		// CALL_ANSWERED, a received call marked CALL_CONNECTED and a caller-id type of 3.
		assertInvalid(new RecentCallDialed("Al", "  ", VOICE, CALL_CONNECTED, 1L, 1, true));
		assertInvalid(new RecentCallDialed("Al", "123456789012345678901234567890123", VOICE, CALL_CONNECTED, 1L, 1, true));
		assertInvalid(new RecentCallDialed("Al", "111", 4, CALL_CONNECTED, 1L, 1, true));
		assertInvalid(new RecentCallDialed("Al", "111", VOICE, CALL_ANSWERED, 1L, 1, true));
		assertInvalid(new RecentCallReceived("Al", "111", VOICE, CALL_CONNECTED, 1L, 1, CALLER_ID_NAME));
		assertInvalid(new RecentCallReceived("Al", "111", VOICE, CALL_ANSWERED, 1L, 1, 3));
		assertEquals(0, RecentCallDialed.getUsedRecords() + RecentCallReceived.getUsedRecords());

		// The name is exactly 24 characters. The padded name and number are trimmed on add and
		// fit, while one more character is refused.
		String name = "A name of twenty-four ch";
		new RecentCallDialed("  " + name + "  ", " 111 ", VOICE, CALL_CONNECTED, 1L, 1, true).add();
		RecentCallDialed r = new RecentCallDialed();
		r.getRecord(1);
		assertEquals(name + " 111 0 0 1 1", show(r));
		assertInvalid(new RecentCallDialed(name + "!", "111", VOICE, CALL_CONNECTED, 1L, 1, true));
	}

	@Test
	public void fullLogDropsOldestCall() throws Exception {
		// The eleventh call pushes out the oldest, Caller 1, leaving Caller 11 newest at index 1
		// and Caller 2 oldest at index 10.
		for (int i = 1; i <= 11; i++)
			new RecentCallReceived("Caller " + i, "" + i, VOICE, CALL_ANSWERED, i, i, CALLER_ID_NAME).add();
		assertEquals(10, RecentCallReceived.getUsedRecords());
		RecentCallReceived r = new RecentCallReceived();
		r.getRecord(1);
		assertEquals("Caller 11", r.name);
		r.getRecord(10);
		assertEquals("Caller 2", r.name);
	}
}
