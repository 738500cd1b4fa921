package com.motorola.phonebook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes phonebook records as vCard 2.1 or 3.0 text. Consecutive records
 * with the same name make one card, with one TEL or EMAIL line per record.
 */
class vCardWriter {

	/**
	 * The TEL type of WORK, HOME, MAIN, MOBILE, FAX and PAGER, by type;
	 * any other type is written as VOICE.
	 */
	static final String[] TEL_TYPES = {"WORK", "HOME", "PREF", "CELL", "FAX", "PAGER"};

	private OutputStream out;

	vCardWriter(OutputStream outputStream) {
		out = outputStream;
	}

	/**
	 * Writes the records, a card for each run of records with one name.
	 *
	 * @param records the PhoneBookRecord objects to write.
	 * @param version VCARD_2_1 or VCARD_3_0.
	 * @exception IOException if the stream fails.
	 */
	void write(Vector records, int version) throws IOException {
		// 3.0 names the parameter, 2.1 gives the value alone.
		String param = (version == PhoneBookRecord.VCARD_3_0) ? ";TYPE=" : ";";
		// Stays null until the first card opens, so END is written only after a BEGIN.
		String cardName = null;

		for (int i = 0; i < records.size(); i++) {
			PhoneBookRecord pbr = (PhoneBookRecord)records.elementAt(i);
			String name = (pbr.name == null) ? "" : pbr.name;

			// Names are compared exactly, and only with the previous record. "bob" after "Bob", or
			// a name that comes back later, opens a new card.
			if (!name.equals(cardName)) {
				if (cardName != null)
					writeLine("END:VCARD");
				cardName = name;
				writeLine("BEGIN:VCARD");
				writeLine((version == PhoneBookRecord.VCARD_3_0) ? "VERSION:3.0" : "VERSION:2.1");
				// The whole name goes into N unsplit.
				writeLine("N:" + name);
				writeLine("FN:" + name);
			}

			// The type indexes TEL_TYPES, which vCardReader reads back in the same order. For
			// example, MAIN (2) is written as PREF.
			if (pbr.type == PhoneBookRecord.EMAIL)
				writeLine("EMAIL" + param + "INTERNET:" + pbr.telNo);
			else if (pbr.type >= 0 && pbr.type < TEL_TYPES.length)
				writeLine("TEL" + param + TEL_TYPES[pbr.type] + ":" + pbr.telNo);
			else
				writeLine("TEL" + param + "VOICE:" + pbr.telNo);
		}

		// With no records, nothing is written but the flush.
		if (cardName != null)
			writeLine("END:VCARD");
		out.flush();
	}

	private void writeLine(String line) throws IOException {
		out.write((line + "\r\n").getBytes("UTF-8"));
	}
}
