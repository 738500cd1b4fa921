/*
 * The library's example: an application on the phone using each job once. Loading the phone
 * stand-in (stubs/) and mounting a card stand for the host; everything else goes through the
 * library. Run with: mvn -q test-compile exec:java
 */
import com.motorola.io.FileSystemEvent;
import com.motorola.io.FileSystemListener;
import com.motorola.io.FileSystemRegistry;
import com.motorola.phonebook.PhoneBookException;
import com.motorola.phonebook.PhoneBookRecord;
import com.motorola.phonebook.RecentCallDialed;
import com.motorola.phonebook.RecentCallReceived;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import phone.FileSystem;
import phone.Phone;

/**
 * Runs each part of the library once, in order, and prints what it sees. Later steps rely on state
 * left by earlier ones: the contacts added first are read, updated, exported and listed again
 * after the import.
 */
public class PhoneExample {

	/**
	 * One vCard 2.1 card with CRLF line ends and a single TEL line, so importing it gives one
	 * record.
	 */
	static final String CARD = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Dora\r\nTEL;CELL:5550104\r\nEND:VCARD\r\n";

	public static void main(String[] args) throws Exception {
		Phone.load();

		System.out.println("== File-system roots");
		System.out.println("roots: " + Arrays.toString(FileSystemRegistry.listRoots()));
		// Registered before the mount below, so mounting and unmounting "card" each print an event
		// between the three root listings.
		FileSystemRegistry.addFileSystemListener(new FileSystemListener() {
			public void rootAdded(FileSystemEvent e) {
				System.out.println("event: root added " + e.getRootName());
			}
			public void rootRemoved(FileSystemEvent e) {
				System.out.println("event: root removed " + e.getRootName());
			}
		});
		FileSystem.mount("card");
		System.out.println("roots: " + Arrays.toString(FileSystemRegistry.listRoots()));
		FileSystem.unmount("card");
		System.out.println("roots: " + Arrays.toString(FileSystemRegistry.listRoots()));

		System.out.println("== Contacts");
		// -1 is passed as the speed number for these three entries. Bob alone gets his from
		// getNewSpeedNo, the first free number searched from 1 in SIM memory, which the tests show
		// is 101 on an empty SIM.
		add("Anna", "5550101", PhoneBookRecord.MOBILE, -1);
		add("Carl", "carl@example.org", PhoneBookRecord.EMAIL, -1);
		// A second Anna entry with another number; two entries now share one name, which the
		// primary and vCard steps below work on.
		add("Anna", "5550199", PhoneBookRecord.WORK, -1);
		PhoneBookRecord bob = add("Bob", "5550102", PhoneBookRecord.HOME,
			PhoneBookRecord.getNewSpeedNo(1, PhoneBookRecord.SIM_MEMORY));
		list("by name", PhoneBookRecord.SORT_BY_NAME);
		list("by speed number", PhoneBookRecord.SORT_BY_SPEED_NO);
		// Changing the field stores nothing by itself. update needs the record's current index
		// under the given sort order, found here from its speed number, and writes the changed
		// fields there.
		bob.telNo = "5550103";
		bob.update(PhoneBookRecord.getIndexBySpeedNo(bob.speedNo, PhoneBookRecord.SORT_BY_NAME),
			PhoneBookRecord.SORT_BY_NAME);
		System.out.println("updated: " + show(bob));
		// Matches on the first letter and returns a name-order index, or -1 when no name matches.
		System.out.println("first with B: index "
			+ PhoneBookRecord.findRecordByName('B', PhoneBookRecord.SORT_BY_NAME));
		// Java evaluates the concatenation left to right, so show(found) runs only after the find
		// call has filled found; each line prints the index and then the record just matched.
		PhoneBookRecord found = new PhoneBookRecord();
		System.out.println("5550103: index " + found.findRecordByTelNo("5550103", PhoneBookRecord.SORT_BY_NAME)
			+ ", " + show(found));
		// The e-mail search uses SORT_BY_EMAIL, whose indexes count e-mail entries alone.
		System.out.println("carl@example.org: index "
			+ found.findRecordByEmail("carl@example.org", PhoneBookRecord.SORT_BY_EMAIL) + ", " + show(found));
		// setPrimary takes an index, so speed number 3 is first turned into its name-order index;
		// isPrimary then checks by speed number.
		PhoneBookRecord.setPrimary(PhoneBookRecord.getIndexBySpeedNo(3, PhoneBookRecord.SORT_BY_NAME),
			PhoneBookRecord.SORT_BY_NAME);
		System.out.println("speed number 3 primary: " + PhoneBookRecord.isPrimary(3));
		list("by primary name", PhoneBookRecord.SORT_BY_PRIMARY_NAME);

		System.out.println("== Category and mailing list");
		// addCategory returns the new category's id. The stored record keeps its old category
		// until the update below writes this field.
		bob.categoryId = PhoneBookRecord.addCategory("Friends");
		bob.update(PhoneBookRecord.getIndexBySpeedNo(bob.speedNo, PhoneBookRecord.SORT_BY_NAME),
			PhoneBookRecord.SORT_BY_NAME);
		// getCategoryMembers returns speed numbers, as the tests read them.
		System.out.println("category " + bob.categoryId + " " + PhoneBookRecord.getCategoryName(bob.categoryId)
			+ ": members " + Arrays.toString(PhoneBookRecord.getCategoryMembers(bob.categoryId)));
		PhoneBookRecord lunch = new PhoneBookRecord("Lunch", "", PhoneBookRecord.MAILING_LIST,
			PhoneBookRecord.CATEGORY_GENERAL);
		// createMailingList stores the list and sets lunch.speedNo, which the next lines use to
		// read the members and to find the list's index for export.
		lunch.createMailingList(new int[] {1, 2}, PhoneBookRecord.SORT_BY_NAME);
		System.out.println("mailing list Lunch at " + lunch.speedNo + ": members "
			+ Arrays.toString(PhoneBookRecord.getMailingListMembers(lunch.speedNo)));

		System.out.println("== vCard 2.1 export of Anna, then of Lunch");
		// Speed number 1 is looked up under primary-name order because toVFormat is given that
		// same order; the index and the sort order passed with it must match.
		PhoneBookRecord.toVFormat(System.out, PhoneBookRecord.getIndexBySpeedNo(1,
			PhoneBookRecord.SORT_BY_PRIMARY_NAME), PhoneBookRecord.VCARD_2_1, PhoneBookRecord.SORT_BY_PRIMARY_NAME);
		// Exporting a mailing list writes a card for each member, not one for the list, as the
		// tests show.
		PhoneBookRecord.toVFormat(System.out, PhoneBookRecord.getIndexBySpeedNo(lunch.speedNo,
			PhoneBookRecord.SORT_BY_NAME), PhoneBookRecord.VCARD_2_1, PhoneBookRecord.SORT_BY_NAME);
		// fromVFormat returns how many records it stored: one here, for the card's single TEL
		// line, put in phone memory and shown by the listing after.
		System.out.println("imported: " + PhoneBookRecord.fromVFormat(
			new ByteArrayInputStream(CARD.getBytes("UTF-8")), PhoneBookRecord.PHONE_MEMORY));
		list("by name", PhoneBookRecord.SORT_BY_NAME);

		System.out.println("== Call logs");
		// Dialed calls take show_id as their last argument, received calls a caller-id type; each
		// add puts the call at the front of its own log.
		new RecentCallDialed("Anna", "5550101", RecentCallDialed.VOICE, RecentCallDialed.CALL_CONNECTED,
			1700000000L, 95, true).add();
		new RecentCallDialed("", "5550177", RecentCallDialed.FAX, RecentCallDialed.CALL_UNCONNECTED,
			1700000300L, 0, false).add();
		new RecentCallReceived("Bob", "5550103", RecentCallReceived.VOICE, RecentCallReceived.CALL_ANSWERED,
			1700000600L, 42, RecentCallReceived.CALLER_ID_NAME).add();
		new RecentCallReceived("", "5550188", RecentCallReceived.VOICE, RecentCallReceived.CALL_UNANSWERED,
			1700000900L, 0, RecentCallReceived.CALLER_ID_PRIVATE).add();
		RecentCallDialed dialed = new RecentCallDialed();
		// getUsedRecords is read on each pass. Index 1 is the newest call, so the loop prints from
		// newest to oldest into one object that getRecord overwrites.
		for (int i = 1; i <= RecentCallDialed.getUsedRecords(); i++) {
			dialed.getRecord(i);
			System.out.println("dialed " + i + ": " + dialed.name + " " + dialed.telNo + " type " + dialed.type
				+ " attribute " + dialed.attribute + " at " + dialed.time + " for " + dialed.duration
				+ "s show_id " + dialed.show_id);
		}
		RecentCallReceived received = new RecentCallReceived();
		for (int i = 1; i <= RecentCallReceived.getUsedRecords(); i++) {
			received.getRecord(i);
			System.out.println("received " + i + ": " + received.name + " " + received.telNo + " type "
				+ received.type + " attribute " + received.attribute + " at " + received.time + " for "
				+ received.duration + "s cli_type " + received.cli_type);
		}

		System.out.println("== A refused call");
		try {
			// add refuses the empty number with a PhoneBookException whose message ends in the
			// reason, and stores nothing.
			new RecentCallDialed("Eve", "", RecentCallDialed.VOICE, RecentCallDialed.CALL_CONNECTED, 0L, 0, true).add();
		} catch (PhoneBookException e) {
			System.out.println("refused: " + e.getMessage());
		}
	}

	/**
	 * speedNo is set before add because add reads it from the record. The same object is returned
	 * so the caller can change it and call update later.
	 */
	static PhoneBookRecord add(String name, String telNo, int type, int speedNo) throws PhoneBookException {
		PhoneBookRecord r = new PhoneBookRecord(name, telNo, type, PhoneBookRecord.CATEGORY_GENERAL);
		r.speedNo = speedNo;
		r.add(PhoneBookRecord.SORT_BY_NAME);
		System.out.println("added: " + show(r));
		return r;
	}

	/**
	 * Walks indexes 1 up to the used count in that sort order, reading each record into one reused
	 * object.
	 */
	static void list(String title, int sortOrder) throws PhoneBookException {
		System.out.println(title + ":");
		PhoneBookRecord r = new PhoneBookRecord();
		for (int i = 1; i <= PhoneBookRecord.getUsedRecords(PhoneBookRecord.ALL_MEMORY, sortOrder); i++) {
			r.getRecord(i, sortOrder);
			System.out.println("  " + i + ". " + show(r));
		}
	}

	/**
	 * getDeviceType maps the speed number to the memory that holds it; in the tests, 1 to 100 are
	 * phone and 101 up are SIM.
	 */
	static String show(PhoneBookRecord r) throws PhoneBookException {
		return r.name + " " + r.telNo + " (type " + r.type + ", speed number " + r.speedNo + " in "
			+ ((PhoneBookRecord.getDeviceType(r.speedNo) == PhoneBookRecord.SIM_MEMORY) ? "SIM" : "phone")
			+ " memory, category " + r.categoryId + ")";
	}
}
