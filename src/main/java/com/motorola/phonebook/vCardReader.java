package com.motorola.phonebook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads vCard text into phonebook records: one record per TEL or EMAIL
 * line of every card, all in the General category with the speed number unset.
 */
class vCardReader {

	private InputStream in;

	vCardReader(InputStream istream) {
		in = istream;
	}

	/**
	 * Reads every card of the stream.
	 *
	 * @return the records, or null if the stream is no vCard stream: it has
	 * no card, a card without END:VCARD or a property outside a card, or it
	 * cannot be read. A card with no number gives one record with a null telNo.
	 */
	Vector read() {
		Vector records = new Vector();
		Vector lines = new Vector();

		try {
			// The stream is always decoded as UTF-8.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			// Unfolding drops only the one leading space or tab, so "FN:Max" followed by " Power"
			// gives "MaxPower". A folded first line is kept as it is.
			while ((line = reader.readLine()) != null) {
				// A line that starts with a space or tab goes on the line before it.
				if ((line.startsWith(" ") || line.startsWith("\t")) && lines.size() > 0)
					lines.setElementAt((String)lines.lastElement() + line.substring(1),
						lines.size() - 1);
				else
					lines.addElement(line);
			}
		} catch (IOException ex) {
			// A read failure is reported the same way as a malformed stream.
			return null;
		}

		boolean inCard = false;
		boolean anyCard = false;
		String fullName = null;
		String name = null;
		Vector numbers = new Vector();
		Vector types = new Vector();

		for (int i = 0; i < lines.size(); i++) {
			String line = ((String)lines.elementAt(i)).trim();
			if (line.length() == 0)
				continue;

			int colon = line.indexOf(':');
			// A line with no colon has an empty value and its whole text as the property. A value
			// keeps any further colons.
			String value = (colon < 0) ? "" : line.substring(colon + 1);
			String[] params = ((colon < 0) ? line : line.substring(0, colon)).split(";");
			String property = params[0].toUpperCase();

			if (property.equals("BEGIN") && value.equalsIgnoreCase("VCARD")) {
				// A BEGIN inside an open card rejects the whole stream.
				if (inCard)
					return null;
				inCard = anyCard = true;
				fullName = name = null;
				numbers.removeAllElements();
				types.removeAllElements();
			} else if (!inCard) {
				return null;
			} else if (property.equals("END")) {
				inCard = false;
				// FN wins over N whichever comes first; with neither, the name is empty.
				if (fullName == null)
					fullName = (name == null) ? "" : name;
				// The tests show fromVFormat refusing a stream that yields this null-number
				// record.
				if (numbers.size() == 0)
					records.addElement(new PhoneBookRecord(fullName, null,
						PhoneBookRecord.UNKNOWN, PhoneBookRecord.CATEGORY_GENERAL));
				for (int j = 0; j < numbers.size(); j++)
					records.addElement(new PhoneBookRecord(fullName, (String)numbers.elementAt(j),
						((Integer)types.elementAt(j)).intValue(), PhoneBookRecord.CATEGORY_GENERAL));
			} else if (property.equals("FN")) {
				fullName = value;
			} else if (property.equals("N")) {
				name = joinParts(value);
			} else if (property.equals("EMAIL")) {
				// EMAIL parameters are ignored.
				numbers.addElement(value);
				types.addElement(Integer.valueOf(PhoneBookRecord.EMAIL));
			} else if (property.equals("TEL")) {
				numbers.addElement(value);
				types.addElement(Integer.valueOf(telType(params)));
			}
		}

		// An unclosed last card, or a stream with no card, gives null.
		return (inCard || !anyCard) ? null : records;
	}

	/**
	 * The type named by the TEL parameters, as "WORK" or "TYPE=WORK,VOICE";
	 * UNKNOWN when none is named.
	 */
	private static int telType(String[] params) {
		// Starts at 1 to skip the property name. The position in TEL_TYPES is the type, so
		// "TYPE=CELL,VOICE" gives 3 (MOBILE). The first matching value wins.
		for (int i = 1; i < params.length; i++) {
			String param = params[i].toUpperCase();
			if (param.startsWith("TYPE="))
				param = param.substring(5);
			String[] values = param.split(",");
			for (int j = 0; j < values.length; j++)
				for (int type = 0; type < vCardWriter.TEL_TYPES.length; type++)
					if (values[j].trim().equals(vCardWriter.TEL_TYPES[type]))
						return type;
		}
		return PhoneBookRecord.UNKNOWN;
	}

	/**
	 * The parts of an N value, as "Doe;John;;;", joined by spaces.
	 */
	private static String joinParts(String value) {
		// Empty parts are skipped, so "Doe;Jane;;;" gives "Doe Jane".
		String[] parts = value.split(";");
		String joined = "";
		for (int i = 0; i < parts.length; i++)
			if (parts[i].trim().length() > 0)
				joined = (joined.length() == 0) ? parts[i].trim() : joined + " " + parts[i].trim();
		return joined;
	}
}
