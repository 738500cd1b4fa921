package com.motorola.phonebook;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
* PhoneBookRecord defines functions used to access the Phonebook
* entries, categories, virtual cards, and mailing lists.
*
*/
public class PhoneBookRecord {

	/**
	* Indicates if the sort order was by name. 
	*/
	public static final int SORT_BY_NAME = 0;

	/**
	* Indicates if the sort order was by primary name. 
	*/
	public static final int SORT_BY_PRIMARY_NAME = 2;
	
	/**
	* Indicates if the sort order was by speed number. 
	*/
	public static final int SORT_BY_SPEED_NO = 4;

	/**
	* Indicates if the sort order was by email. 
	*/
	public static final int SORT_BY_EMAIL = 6;

	/**
	* Indicates work-type name.
	*/
	public static final int WORK = 0;

	/**
	* Indicates home-type name.
	*/
	public static final int HOME = 1;
	
	/**
	* Indicates main-type name.
	*/
	public static final int MAIN = 2;

	/**
	* Indicates mobile-type name.
	*/
	public static final int MOBILE = 3;
			
	/**
	* Indicates fax-type name.
	*/
	public static final int FAX = 4;
		
	/**
	* Indicates pager-type name.
	*/	
	public static final int PAGER = 5;

	/**
	* Indicates email-type name.
	*/	
	public static final int EMAIL = 6;

	/**
	* Indicates mailing list name.
	*/
	public static final int MAILING_LIST = 7;

	/**
	* Indicates unknown-type name 
	* or type name is not set.
	*/
	public static final int UNKNOWN = 8;

	/**
	* Indicates phone memory. 
	* Use this type to determine if the
	* specified speed number is used for phone memory.
	*/
	public static final int PHONE_MEMORY = 0;

	/**
	* Indicates SIM memory. 
	* Use this type to determine if the
	* specified speed number is used for SIM memory.
	*/
	public static final int SIM_MEMORY = 1;

	/**
	* Indicates all memory. 
	* Use this type to determine availability for speed numbers.
	*/
	public static final int ALL_MEMORY = 2;

	/**
	* Indicates vCard of version 2.1. 
	*/
	public static final int VCARD_2_1 = 0;

	/**
	* Indicates vCard of version 3.0. 
	*/
	public static final int VCARD_3_0 = 1;

	/**
	* Indicates every phonebook category.
	*/
	public static final int CATEGORY_ALL = 0;

	/**
	* Indicates the default category. 
	*/
	public static final int CATEGORY_GENERAL = 1;

	static final int RESULT_SUCCESS = 0;
	static final int RESULT_FAILED_INIT = 1;
	static final int RESULT_FAILED_MEMORY_FULL = 2;
	static final int RESULT_FAILED_INVALID_FIELD = 3;
	static final int RESULT_FAILED_INDEX_OUT_OF_RANGE = 4;
	static final int RESULT_FAILED_SPEEDNO_OUT_OF_RANGE = 5;
	static final int RESULT_FAILED_OPERATION_NOT_ALLOWED = 6;
	static final int RESULT_FAILED_TIMEOUT = 7;
	static final int RESULT_FAILED_OUT_OF_MEMORY = 8;
	static final int RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE = 9;
	static final int RESULT_FAILED_UNKNOWN = 10;
	static final int RESULT_FAILED_INVALID_SORT_ORDER = 11;
	static final int RESULT_FAILED_UNSUPPORTED_DEVICE = 12;
	static final int RESULT_FAILED_INVALID_STREAM_FORMAT = 13;
	static final int RESULT_FAILED_UNSUPPORTED_FORMAT = 14;

	/**
	* Specifies the name tag assigned to a contact
	* in the phonebook.
	*/
	public String name; 

	/**
	* The speed number of a phonebook entry.
	*/
	public int speedNo = -1;

	/**
	* Specifies the phone number or email address assigned to
	* a contact in the phonebook, for example, 12345678.
	*/
	public String telNo; 

	/**
	* The phonebook entry type. 
	*/
	public int type;

	/**
	* Specifies the category to which the specified contact belongs.
	*/
	public int categoryId;

	/**
	* Constructs a new PhoneBookRecord object for storing a contact
	* in the phonebook.
	*
	* <p>The name and telNo fields are set to empty strings, the type
	* to WORK and the category to CATEGORY_GENERAL.
	* 
	*/
	public PhoneBookRecord() {
		name = new String("");
		telNo = new String("");
		type = PhoneBookRecord.WORK;
		categoryId = PhoneBookRecord.CATEGORY_GENERAL;
	}

	/**
	* Constructs a new PhoneBookRecord object for storing a contact
	* in the phonebook. The <CODE>speedNo</CODE> field is left unset.
	* 
	* @param name specifies the name of the contact.
	* @param telNo specifies the telephone number of the contact.
	* @param type specifies the type of the contact. 
	* The phonebook entry type: WORK or 0x00, HOME or 0x01, MAIN or 0x02, MOBILE or 0x03,
	* FAX or 0x04, PAGER or 0x05, EMAIL or 0x06, or MAILING_LIST or 0x07.
	* @param categoryId specifies the contact category, for example a value
	* returned by <CODE>addCategory(String categoryName)</CODE> or
	* <CODE>getCategoryIdByIndex(int index)</CODE>. 
	*/
	public PhoneBookRecord(String name, String telNo, int type, int categoryId) {
		this.name = name;
		this.telNo = telNo;
		this.type = type;
		this.categoryId = categoryId;
	}

	/**
	* Adds a new entry into the phonebook with the information
	* of this record.
	*
	* <p>If the speed number is not set, the lowest available speed number
	* in any memory is assigned to the entry.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return an integer index of the added entry, -1 if it is not found.
	*
	* @exception PhoneBookException if the sort order, the speed number
	* or one of the fields is invalid, the speed number is already used,
	* or the phonebook reports an error.
	*/
	public int add(int sortOrder) throws PhoneBookException {
	   // Order matters: the sort order and type are checked before any speed number is assigned,
	   // so a rejected call never changes speedNo on this object.
	   String methodName = "add";

		int index = 0;
		int result = RESULT_SUCCESS;

	   checkSortOrder(sortOrder, methodName);

		// Mailing lists are created with createMailingList.
		if (type == MAILING_LIST)
			checkResult(RESULT_FAILED_INVALID_FIELD, methodName);

		try {
			// A speed number of zero or less means not set; the lowest free one in any memory is
			// then taken and written back into this object. The number stays on the object even
			// when a later check fails.
			if (speedNo <= 0)
				speedNo = getNewSpeedNo(1, ALL_MEMORY); 
			else if (speedNo > getNumberRecords(ALL_MEMORY))
				result = RESULT_FAILED_SPEEDNO_OUT_OF_RANGE;
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		checkResult(result, methodName);

		// The slot must still be free, so add never overwrites an existing entry.
		result = getIntResult(isUsedRecord0(speedNo), methodName);
		if (result != 0)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
							methodName);

		// This may trim name and telNo on this object and uses the device type of speedNo, so
		// speedNo must already be in range here.
		checkAddUpdatePhonebookFields(sortOrder, methodName);

    	getIntResult(add0(name, speedNo, telNo, type, categoryId, sortOrder),
        				methodName);
		// The index is looked up by speed number after the add, since the entry's position depends
		// on the sort order.
		index = getIndexBySpeedNo(speedNo, sortOrder);

		// -1 if not found
		return (index <= 0) ? -1 : index;
	}

	/**
	* Updates a contact in the phonebook.
	*
	* @param index the index within the phonebook of the entry to update.
	* @param sortOrder the order in which the entries should be sorted.
	* 
	* @return an integer index of the updated entry, -1 if it is not found.
	*
	* @exception PhoneBookException if the index, the sort order, the speed
	* number or one of the fields is invalid, or the phonebook reports an error.
	*
	*/
	public int update(int index, int sortOrder) throws PhoneBookException {
	   // Unlike add, update requires a speed number already in range and does not check whether
	   // the slot is used.
	   String methodName = "update";

		int indexOut = 0;
		int nAllEntries = 0;

		// Check that index and order are within bounds.
   	checkIndexAndSortOrder(index, sortOrder, methodName);

		try {
			nAllEntries = getNumberRecords(ALL_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// Check if the speedNo is out of range.
		if ((speedNo <= 0) || (speedNo > nAllEntries))
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
							methodName);

		// The field checks run against the new speedNo, so moving an email entry into SIM memory
		// is rejected.
		checkAddUpdatePhonebookFields(sortOrder, methodName);

    	getIntResult(update0(index, name, speedNo, telNo, type, categoryId,
      					sortOrder), methodName);
		// The index is recomputed after the update because changing name or speed number can move
		// the entry.
		indexOut = getIndexBySpeedNo(speedNo, sortOrder);

		// -1 if not found
    	return (indexOut <= 0) ? -1 : indexOut;
	}

	/**
	* Deletes an entry from the phonebook.
	*
	* @param index the index within the phonebook of the entry to delete. 
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @exception PhoneBookException if the index or the sort order is invalid,
	* or the phonebook reports an error.
	*
	*/
	public static void delete(int index, int sortOrder) 
		throws PhoneBookException {
	   	String methodName = "delete";

     	// Check that index and order are within bounds.
   	checkIndexAndSortOrder(index, sortOrder, methodName);
	    checkResult(delete0(index, sortOrder), methodName);
	}
	
	/**
	* Deletes all the entries in the phonebook. The category view is
	* switched to <CODE>CATEGORY_ALL</CODE> during the deletion and
	* restored afterwards.
	*
	* @exception PhoneBookException if the phonebook reports an error.
	*
	*/
	public static void deleteAll() throws PhoneBookException {
	   	// The view is switched to CATEGORY_ALL first so the deletion reaches entries of every
	   	// category, then set back to the previous view.
	   	String methodName = "deleteAll";
    		int  currentCategory = 0;

    		try {
		    	currentCategory = setCategoryView(CATEGORY_ALL);
    		} catch(PhoneBookException ex) {
		    	reRaise(ex.toString(), methodName);
    		}

	    	// If deleteAll0 fails the exception leaves here, and the previous view is not
	    	// restored.
	    	checkResult(deleteAll0(), methodName);

    		try {
		    	setCategoryView(currentCategory);
    		} catch(PhoneBookException ex) {
		    	reRaise(ex.toString(), methodName);
    		}
	}

	/**
	* Finds the first record in the phonebook whose name begins with the 
	* specified character <code>initial</code>.
	*
	* @param initial the character required to be found.
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return an integer index of the phonebook entry if found,
	*		-1 otherwise.
	*
	* @exception PhoneBookException if the sort order is invalid or the
	* phonebook reports an error.
	*
	*/
	public static int findRecordByName(char initial, int sortOrder)
										throws PhoneBookException {
   	 	int index = 0;
    		String methodName = "findRecordByName";

    		checkSortOrder(sortOrder, methodName);

    		// Only the first char of the given character is sent; the phonebook does the matching.
    		index = getIntResult(findRecordByName0(String.valueOf(initial),
                         							sortOrder), methodName);

    		// If not found return -1 else return index.
    		return (index <= 0) ? -1 : index;
	}

	/**
	* Finds a phonebook record whose TelNo is equal to the
	* specified argument. This method refreshes the phonebook
	* entry assigned to the <CODE>this</CODE> object.
	*
	* @param telNo the phone number required to be found.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return an integer index of the phonebook entry if found,
	*		-1 otherwise.
	*
	* @exception PhoneBookException if the sort order is invalid or the
	* phonebook reports an error.
	*
	*/
	public int findRecordByTelNo(String telNo, int sortOrder)
										throws PhoneBookException {
   		String methodName = "findRecordByTelNo";
    		int index = 0;
		String ret = null;

		// A null number returns -1 without checking the sort order or touching this object.
		if (telNo == null)
			return -1;

        	telNo = telNo.trim();
        	checkSortOrder(sortOrder, methodName);

		// The reply holds the full record plus a trailing result, which assignFields loads into
		// this object. The record fields change even when nothing matches.
		ret = getStrResult(findRecordByTelNo0(telNo, sortOrder), methodName);
		index = assignFields(ret, true, methodName);

		// If not found return -1 else return index.
		return (index <= 0) ? -1 : index;
	}

	/**
	* Finds a phonebook record whose email address is equal to the
	* specified argument. This method refreshes the phonebook
	* entry assigned to the <CODE>this</CODE> object.
	*
	* @param email the email address required to be found.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return an integer index of the phonebook entry if found,
	*		-1 otherwise.
	*
	* @exception PhoneBookException if the sort order is invalid or the
	* phonebook reports an error.
	*
	*/
	public int findRecordByEmail(String email, int sortOrder)
										throws PhoneBookException {
   		String methodName = "findRecordByEmail";
    		int index = 0;
   		String ret = null;

    		if (email == null)
        		return -1;

        	email = email.trim();
        	checkSortOrder(sortOrder, methodName);

		// The reply holds the full record plus a trailing result, as in findRecordByTelNo.
		ret = getStrResult(findRecordByEmail0(email, sortOrder), methodName);
		index = assignFields(ret, true, methodName);

		// If not found return -1 else return index.
		return (index <= 0) ? -1 : index;
	}

	/**
	* Returns the number of available entries in the device specified 
	* by the <CODE>deviceType</CODE> argument.
	*
	* @param deviceType the device type:
	*	0x00 Phone memory.	
	*	0x01 SIM memory.	
	*	0x02 All memory.	
	*
	* @return the number of available entries.
	*
	* @exception PhoneBookException if the device is not supported or the
	* phonebook reports an error.
	*
	*/
 	public static int getAvailableRecords(int deviceType)
                                   					throws PhoneBookException {
    		String methodName = "getAvailableRecords";

		if ((deviceType != PHONE_MEMORY) &&
			 (deviceType != SIM_MEMORY) && 
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		return getIntResult(getAvailableRecords0(deviceType), methodName);
	}

	/**
	* Returns the index for the phonebook entry with 
	* the speed number given by the <CODE>speedNo</CODE> argument.
	*
	* @param speedNo the speed number of the required entry.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return the index of the phonebook entry having the specified speed number,
	*		-1 if it is not found.
	*
	* @exception PhoneBookException if the speed number or the sort order
	* is invalid, or the phonebook reports an error.
	*
	*/
 	public static int getIndexBySpeedNo(int speedNo, int sortOrder)
												throws PhoneBookException {
		int nAllEntries = 0;
		int index = 0;
		String methodName = "getIndexBySpeedNo";

		// Speed numbers run from 1 to the total count of all memory, phone slots first.
		try {
			nAllEntries = getNumberRecords(ALL_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// Check if the speedNo is out of range.
		if ((speedNo <= 0) || (speedNo > nAllEntries))
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
							methodName);

		checkSortOrder(sortOrder, methodName);

              	index = getIntResult(getIndexBySpeedNo0(speedNo, sortOrder),
                  							methodName);

              // If not found return -1 else return index.
              return (index <= 0) ? -1 : index;
	}

	/**
	* Returns the maximum name length supported by the 
	* device specified in the <CODE>deviceType</CODE> 
	* argument. For <CODE>ALL_MEMORY</CODE> the smaller
	* of the phone and SIM lengths is returned.
	*
	* @param deviceType the device type.
	*
	* @return the maximum length of the name.
	*
	* @exception PhoneBookException if the device is not supported or the
	* phonebook reports an error.
	*
	*/
 	public static int getMaxNameLength(int deviceType)
                                 						throws PhoneBookException {
		int maxNameLengthSIM = 0;
		int maxNameLengthPhone = 0;
		String methodName = "getMaxNameLength";

		if ((deviceType != PHONE_MEMORY) && 
			 (deviceType != SIM_MEMORY) && 
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		// return minimum
		if (deviceType == ALL_MEMORY) {
			// Under ALL_MEMORY the smaller limit is returned so a name fits whichever memory it
			// lands in.
			maxNameLengthSIM = getIntResult(getMaxNameLength0(SIM_MEMORY),
													methodName);

			maxNameLengthPhone = getIntResult(getMaxNameLength0(PHONE_MEMORY),
													methodName);

			return (maxNameLengthSIM <= maxNameLengthPhone) ?
				maxNameLengthSIM : maxNameLengthPhone;
		}

		return getIntResult(getMaxNameLength0(deviceType),
									methodName);
	}

	/**
	* Returns the maximum length supported by a phonebook telephone 
	* number assigned to a specific device. If the device type is specified
	* as <CODE>PhoneBookRecord.ALL_MEMORY</CODE>, the returned length is the minimum
	* length supported by the phone and SIM memory.
	*
	* @param deviceType the device type.
	*
	* @return the maximum length of the telephone number.
	*
	* @exception PhoneBookException if the device is not supported or the
	* phonebook reports an error.
	*/
 	public static int getMaxTelNoLength(int deviceType)
                                 					throws PhoneBookException {
		int maxTelNoLengthSIM = 0;
		int maxTelNoLengthPhone = 0;
		String methodName = "getMaxTelNoLength";

		if ((deviceType != PHONE_MEMORY) && 
			 (deviceType != SIM_MEMORY) && 
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		// return minimum
		if (deviceType == ALL_MEMORY) {
			// Under ALL_MEMORY the smaller limit is returned so a number fits whichever memory it
			// lands in.
			maxTelNoLengthSIM = getIntResult(getMaxTelNoLength0(SIM_MEMORY),
													methodName);

			maxTelNoLengthPhone = getIntResult(getMaxTelNoLength0(PHONE_MEMORY),
													methodName);

			return (maxTelNoLengthSIM <= maxTelNoLengthPhone) ?
				maxTelNoLengthSIM : maxTelNoLengthPhone;
		}

		return getIntResult(getMaxTelNoLength0(deviceType),
									methodName);
	}

	/**
	* Returns the maximum length supported by a phonebook email 
	* address field.
	*
	* @return the maximum length of the email address.
	*
	* @exception PhoneBookException if the phonebook reports an error.
	*/
 	public static int getMaxEmailLength()
                                 				throws PhoneBookException {

		return getIntResult(getMaxEmailLength0(), "getMaxEmailLength");
	}

	/**
	* Returns a free speed number, searching from the speed number passed as
	* the <CODE>fromIndex</CODE> argument within the memory given by
	* the <CODE>deviceType</CODE> argument.
	*
	* @param fromIndex the speed number for the speed number search to be started.
	*
	* @param deviceType the type of the required speed number:
	*					PHONE_MEMORY or 0; SIM_MEMORY or 1; ALL_MEMORY or 2.
	*
	* @return the new speed number.
	*
	* @exception PhoneBookException if the device is not supported,
	* <CODE>fromIndex</CODE> is out of range, or the phonebook reports an error.
	*
	*/
 	public static int getNewSpeedNo(int fromIndex, int deviceType)
                                 						throws PhoneBookException {
		int nAllEntries = 0, nPhoneEntries = 0;
		String methodName = "getNewSpeedNo";

		if ((deviceType != PHONE_MEMORY) && 
			 (deviceType != SIM_MEMORY) && 
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		try {
			nAllEntries = getNumberRecords(ALL_MEMORY);
			nPhoneEntries = getNumberRecords(PHONE_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// fromIndex must lie in 1 to the total count; for PHONE_MEMORY it must also not pass the
		// last phone slot. SIM_MEMORY has no lower bound on fromIndex here.
		if ((fromIndex <= 0) || (fromIndex > nAllEntries) ||
		   (((deviceType == PHONE_MEMORY) && (fromIndex > nPhoneEntries)))) {
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE, methodName);
		}

		return getIntResult(getNewSpeedNo0(fromIndex, deviceType),
									methodName);
    }

	/**
    * Returns the number of records in a device by specifying 
	* the device type in the <CODE>deviceType</CODE> 
	* argument.
	*
    * @param deviceType the device type:
	*					PHONE_MEMORY or 0; SIM_MEMORY or 1; ALL_MEMORY or 2.
	*
    * @return the number of phone entries on the specified device.
	*
    * @exception PhoneBookException if the device is not supported or the
    * phonebook reports an error.
    */
 	public static int getNumberRecords(int deviceType)
                                    	throws PhoneBookException {
		String methodName = "getNumberRecords";

		if ((deviceType != PHONE_MEMORY)
				&& (deviceType != SIM_MEMORY)
				&& (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);
		
		return getIntResult(getNumberRecords0(deviceType), methodName);
	}

	/**
	* Returns the number of non-mailing-list records in the phonebook whose
	* name equals the specified string without its trailing blanks. 
	*
	* @param name the name to count; if it is <CODE>null</CODE> or blank,
	*			the method returns 0.
	*
	* @return the number of matching entries.
	*
	* @exception PhoneBookException if the phonebook reports an error.
	*/
 	public static int getNumberRecordsByName(String name)
                                 				throws PhoneBookException {
		// Counts entries by scanning every speed number, so the cost grows with the total memory
		// size rather than with the used count.
		int nRecords = 0;
		int count = 0;
		String methodName = "getNumberRecordsByName";
      
		// Create a temporary phonebook record object.
		PhoneBookRecord otherRec = new PhoneBookRecord();

		if ((name == null) || name.trim().equals(""))
			return 0;

		// Strip trailing blanks but keep leading ones.
   		String trimmedName = name.trim();
		String referenceWord = 
			   			name.substring(0, name.indexOf(trimmedName)+
                  							trimmedName.length());

		try {
			nRecords = getNumberRecords(ALL_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), "getNumberRecordsByName");
		}

		for (int i = 1; i <= nRecords; i++) {
			// Unused slots are skipped without reading them.
			if (getIntResult(isUsedRecord0(i), methodName) == 0)
				continue;

			// One record object is reused for every slot; assignFields overwrites all its fields
			// each time.
			otherRec.assignFields(getStrResult(otherRec.getRecordBySpeedNo0(i),
												methodName), false, methodName);

			// The name is compared as stored; entries with an empty name are never counted.
			if ((otherRec.name == null) ||otherRec.name.equals(""))
      		continue; 
      
			if (otherRec.type == MAILING_LIST)
				continue;

			if (otherRec.name.equals(referenceWord))
				count++;
		}

		return count;
	}

   	/**
   	* Returns an entry from the phonebook located 
	* at a position assigned to the <CODE>index</CODE> argument. 
	* This method refreshes the phonebook entry
	* assigned to the <CODE>this</CODE> object.
	*
    * @param index the index of the entry.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
    * @exception PhoneBookException if the index or the sort order is
    * invalid, or the phonebook reports an error.
	*/
 	public void getRecord(int index, int sortOrder)
								throws PhoneBookException {
		String methodName = "getRecord";

		checkIndexAndSortOrder(index, sortOrder, methodName);

      		assignFields(getStrResult(getRecord0(index, sortOrder),
                					methodName), false, methodName); 
	}

   	/**
	* Returns the number of used entries in the phone or SIM memory.
	*
    * @param deviceType the device type:
	*					PHONE_MEMORY or 0; SIM_MEMORY or 1; ALL_MEMORY or 2.
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @return the number of used phonebook entries on the specified device. 
    *
    * @exception PhoneBookException if the device or the sort order is
    * not supported, or the phonebook reports an error.
	*/
 	public static int getUsedRecords(int deviceType, int sortOrder)
									throws PhoneBookException {
		String methodName = "getUsedRecords";

		if ((deviceType != PHONE_MEMORY) && 
			 (deviceType != SIM_MEMORY) && 
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		checkSortOrder(sortOrder, methodName);

		return getIntResult(getUsedRecords0(deviceType, sortOrder),
									methodName);
	}

	/**
    * Returns the device type of the phonebook entry with the specified
	* speed number. If the speed number is out of range, 
	* an exception is thrown.
	*
    * @param speedNo the speed number of the entry.
	*
	* @return the device type of the phonebook entry:
	*						0x00 Phone memory.	
	*						0x01 SIM memory.	
    * @exception PhoneBookException if the speed number is out of range or
    * the phonebook reports an error.
	*/
 	public static int getDeviceType(int speedNo)
                                 	throws PhoneBookException {
		int nPhoneEntries = 0, nAllEntries = 0;
		String methodName = "getDeviceType";

		try {
			// Speed numbers 1 to the phone count are phone memory, and the numbers after them up
			// to the total are SIM memory. With 100 phone and 250 total slots, 100 is phone and
			// 101 is SIM.
			nPhoneEntries = getNumberRecords(PHONE_MEMORY);
			nAllEntries = getNumberRecords(ALL_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		if ((speedNo >= 1) && (speedNo <= nPhoneEntries))
			return PHONE_MEMORY;

		if ((speedNo > nPhoneEntries) && (speedNo <= nAllEntries))
			return SIM_MEMORY;

		// checkResult always throws for this code, so the return below is never reached.
		checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
						methodName);

		// We should never get there
		return PHONE_MEMORY;
	}

	/**
	* Marks the phone memory entry at the given index as primary.
	* Mailing list entries cannot be primary.
	*
	* @param index the index within the phonebook of the entry. 
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @exception PhoneBookException if the index is out of range, the entry
	* is not allowed to be primary, or the phonebook reports an error.
	*/
  	public static void setPrimary(int index, int sortOrder)
									throws PhoneBookException {
	  	String methodName = "setPrimary";

    		// Both primary calls use the same checks: index within the used phone entries, record
    		// in phone memory, and not a mailing list.
    		checkPhoneTypeRecord(index, sortOrder, methodName);

    		// SET_PRIMARY = TRUE
		checkResult(updatePrimary0(index, sortOrder, 1),
						methodName);
	}

	/**
	* Resets the primary mark of the phone memory entry at the given index.
	*
	* @param index the index within the phonebook of the entry. 
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @exception PhoneBookException if the index is out of range, the entry
	* is not allowed to be primary, or the phonebook reports an error.
	*/
	public static void resetPrimary(int index, int sortOrder)
										throws PhoneBookException {
	  	String methodName = "resetPrimary";

    		checkPhoneTypeRecord(index, sortOrder, methodName);

    		// RESET_PRIMARY = FALSE
		checkResult(updatePrimary0(index, sortOrder, 0),
						methodName);
	}

   	/**
	* Returns the Primary status of a specific record in phone memory.
	*
	* @param speedNo the speed number whose primary status requires verification
	*
	* @exception	PhoneBookException if the speed number is not in phone memory
	* or the phonebook reports an error.
	*/
	public static boolean isPrimary(int speedNo)
									throws PhoneBookException {
		int deviceType = 0;
		String methodName = "isPrimary";

		try{
    			// getDeviceType already rejects numbers below 1, so the test below adds only the
    			// phone memory rule.
    			deviceType = getDeviceType(speedNo);
		} catch(PhoneBookException ex) {
	  		reRaise(ex.toString(), methodName);
      		}

		if ((speedNo <= 0) || (deviceType != PHONE_MEMORY))
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
						methodName);

		return getIntResult(isPrimary0(speedNo), methodName) != 0;
	}

	/**
	* Imports virtual contact cards from a given stream
	* into the phonebook, returning the number of successfully
	* imported contacts. All records are checked before any is added;
	* imported records are put into the General category.
	*
	* @param istream the stream containing the virtual
	* contact cards to import. 
	*
	* @param deviceType specifies where the entries will be saved. 
	* The available types for this parameter are as follows:
	*		PHONE_MEMORY or 0 indicates the phone memory.	
	*		SIM_MEMORY or 1 indicates the SIM memory.	
	*		ALL_MEMORY or 2 indicates all devices.	
	* 
	* @return the number of imported entries.
	*
    * @exception PhoneBookException if the device is not supported, the stream
    * format is invalid, a record cannot be stored, or the phonebook reports an error.
	*/
	public static int fromVFormat(InputStream istream, 
		int deviceType) throws PhoneBookException {

		Vector vectorRecords = null;
		PhoneBookRecord pbr = null;

		int numImported = 0;
		int newSpeedNo = 0;
		int freeSpeedNo = 1;

		String methodName = "fromVFormat";
	
		if ((deviceType != PHONE_MEMORY) &&
			 (deviceType != SIM_MEMORY) &&
			 (deviceType != ALL_MEMORY))
			checkResult(RESULT_FAILED_UNSUPPORTED_DEVICE, methodName);

		// Parse input stream and store records into Vector.
		vectorRecords = (new vCardReader(istream)).read();

		if (vectorRecords == null)
			checkResult(RESULT_FAILED_INVALID_STREAM_FORMAT, methodName);

		int size = vectorRecords.size();

		// Check imported records, e.g. speedNo, type, and telNo.
		for (int i = 0; i < size; i++) {
			pbr = (PhoneBookRecord)vectorRecords.elementAt(i);
			if (pbr == null) {
	   			continue;
			}

			try {
				// freeSpeedNo moves past each number it hands out, so the check pass reserves a
				// distinct slot per record and fails when the memory cannot hold them all. Nothing
				// is stored in this pass.
				newSpeedNo = getNewSpeedNo(freeSpeedNo, deviceType);
				freeSpeedNo = newSpeedNo + 1;
			} catch(PhoneBookException ex) {
				// The failure reason is recognised by the end of the message text. A lack of free
				// speed numbers is reported to the caller as OPERATION NOT ALLOWED rather than as
				// a range error.
				if (ex.toString().endsWith("SPEEDNO OUT OF RANGE"))
					checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);
				else
					reRaise(ex.toString(), methodName);
			}

			// Email entries cannot be stored in SIM memory.
			if ((pbr.type == EMAIL) && 
			   ((deviceType == SIM_MEMORY) || 
				(getDeviceType(newSpeedNo) == SIM_MEMORY)))
				checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

			if (pbr.telNo == null)
				checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

			pbr.telNo = pbr.telNo.trim();
			if (pbr.telNo.length() == 0)
				checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

			if (((pbr.type != EMAIL) && 
				  (pbr.telNo.length() > getMaxTelNoLength(deviceType)))
				  || ((pbr.type == EMAIL) && 
				  (pbr.telNo.length() > getMaxEmailLength())))
					checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

			// Check that pbr.telNo is valid depending on pbr.type.
        		if (getIntResult(isValidNo0(pbr.type, pbr.telNo), methodName) == 0)
				checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
							methodName);
		}

		try {
			for (int i = 0; i < size; i++) {
				pbr = (PhoneBookRecord)vectorRecords.elementAt(i);
				if (pbr == null)
		   			continue;

				// Assign the first free speedNo and cut the name
				// to the length supported by its device.
				pbr.speedNo = getNewSpeedNo(1, deviceType);
				// The name is cut to the limit of the memory the assigned slot lies in. add trims
				// the name afterwards, so a name with trailing blanks may end up shorter than this
				// limit.
				int maxNameLength = getMaxNameLength(getDeviceType(pbr.speedNo));
				if ((pbr.name != null) && (pbr.name.length() > maxNameLength))
					pbr.name = new String(pbr.name.substring(0, maxNameLength));

            			pbr.categoryId = CATEGORY_GENERAL;
	    			// add returns -1 when the new entry is outside the category view; such a
	    			// record was still stored and is counted.
	    			pbr.add(SORT_BY_NAME);
	    			numImported++;
			}
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		return numImported;
	}

	/**
	* Extracts a Phonebook record, 
	* converts it to vCard-formatted text, 
	* and writes it to the output stream specified by the <CODE>outputStream</CODE> 
	* argument. A mailing list is exported as its members; with
	* <CODE>SORT_BY_PRIMARY_NAME</CODE>, all records with the same name are exported together.
	*
	* @param outputStream the stream that receives the transcoded phonebook card.
	*
	* @param index the index of the phonebook entry to export.
	*
	* @param version the type of
	* vCard format specification to use. Use any value specified in the following list:
	*		VCARD_2_1 or 0 indicates vCard 2.1 specification.	
	*		VCARD_3_0 or 1 indicates vCard 3.0 specification.	
	*
	* @param sortOrder the order in which the entries should be sorted.
	*
	* @exception PhoneBookException if the index, the version or the sort
	* order is invalid, writing fails, or the phonebook reports an error.
	*/
	public static void toVFormat(OutputStream outputStream, int index, 
							int version, int sortOrder)
				 throws PhoneBookException {

		PhoneBookRecord pbsc = null;
		Vector vectorRecords = null;
		int baseIndex = -1;

		String methodName = "toVFormat";

      		// Check that index and order are within bounds.
   		checkIndexAndSortOrder(index, sortOrder, methodName);
	    
	    	if ((version != VCARD_2_1) && (version != VCARD_3_0))
			checkResult(RESULT_FAILED_UNSUPPORTED_FORMAT,
							methodName);

		// Create vCard writer.
		vCardWriter writer = new vCardWriter(outputStream);

		vectorRecords = new Vector();
		pbsc = new PhoneBookRecord();

		// Fetches the record once to decide how to export it. A mailing list is exported as its
		// member cards, which can be empty.
		try {
			pbsc.getRecord(index, sortOrder);
			if (pbsc.type == MAILING_LIST) {
				// Mailing list records are not singular records but
				// sets of records. All members of the mailing list
				// will be added to the 'vectorRecords'.
				mailingListMembersToVFormat(pbsc.speedNo,
											vectorRecords);
			} else { // To export one "simple" contact card.
				// Records with the same name have to be
				// exported as one vCard.
				if ((sortOrder == SORT_BY_PRIMARY_NAME) &&
				   (pbsc.name != null) && (pbsc.name.length() > 0)) {
					PhoneBookRecord tmpPbsc =
						new PhoneBookRecord();

					// The walk below searches in SORT_BY_NAME order whatever sortOrder the caller
					// gave, and nRecords bounds it by the count of used entries.
					int nRecords =
						 getIntResult(getUsedRecords0(ALL_MEMORY,
      														SORT_BY_NAME), methodName);
					// Try to find a 'pbsc.name's index.
					baseIndex = getIntResult(
									findRecordByName0(
									pbsc.name.substring(
										0, 1)
										, SORT_BY_NAME),
									methodName);
					// Try to retrieve first record with
					// pbsc.name from the phonebook.
					tmpPbsc.getRecord(baseIndex++, SORT_BY_NAME);
               					
					// Find first 'pbsc.name'.
          				while ((tmpPbsc.name != null) &&
									(tmpPbsc.name.compareTo(
									pbsc.name) != 0)
									&& (baseIndex <= nRecords))
						tmpPbsc.getRecord(baseIndex++, SORT_BY_NAME);

					// From the first 'pbsc.name' to the end, since a
					// same-named SIM entry stands after the phone entries.
					while (tmpPbsc.name != null) {
						// Only not mailing list "pbsc" has to be added to the vCard.
						if ((tmpPbsc.type != MAILING_LIST) && (tmpPbsc.name.compareTo(pbsc.name) == 0))
							vectorRecords.addElement(new PhoneBookRecord(
								tmpPbsc.name, tmpPbsc.telNo, tmpPbsc.type, tmpPbsc.categoryId));
						if (baseIndex <= nRecords)
							// Get next record.
							tmpPbsc.getRecord(baseIndex++,SORT_BY_NAME);
						else // All phonebook was checked.
							break;
					}
				}

				// When nothing was collected, for example under any other sort order or with an
				// empty name, the fetched record is exported alone.
				if (vectorRecords.size() == 0)
					vectorRecords.addElement(pbsc);
			}
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

        	try {
			if (vectorRecords.size() > 0)
           			writer.write(vectorRecords, version);
		} catch (IOException ioex) {
		   checkResult(RESULT_FAILED_UNKNOWN, methodName);
		}
	}

	/**
	 * Appends a fresh record for each member of the mailing list at listSpeedNo. A member
	 * whose record cannot be read aborts the export with methodName toVFormat.
	 */
	private static void mailingListMembersToVFormat(int listSpeedNo,
									Vector vectorRecords)
								throws PhoneBookException {
		PhoneBookRecord tmpPbsc = null;

		int[] members = null;
		int nMembers = 0;
		String methodName = "toVFormat";

		nMembers = getNumberMailingListMembers(listSpeedNo);

		// Nothing to export for an empty mailing list.
		if (nMembers <= 0)
			return;

		members = getMailingListMembers(listSpeedNo);
		if (members != null) {
			// The loop runs to the count reported by the phonebook, not to members.length; the two
			// must agree or an ArrayIndexOutOfBoundsException is thrown.
			for (int i = 0; i < nMembers; i++) {
				tmpPbsc = new PhoneBookRecord();
				tmpPbsc.assignFields(getStrResult(tmpPbsc.getRecordBySpeedNo0(members[i]),
		                         methodName), false, methodName);

				vectorRecords.addElement(tmpPbsc);
			}
		}
		// else NULL -> nothing to export.
	}

   	/**
       * Adds a user-defined category to the phonebook using the specified name. 
 	* After the category is added, this method returns the identifier of the category.
       *
       * @param categoryName the category name to add.
	*
       * @return the identifier of the category as an integer.
       *
       * @exception PhoneBookException if the name is <code>null</code>, blank or
       * too long, or the phonebook reports an error.
       */
      	public static int addCategory(String categoryName)
                             				throws PhoneBookException {
		int maxCategorySize = 0, cID = CATEGORY_GENERAL;
		String methodName = "addCategory";

		if (categoryName == null)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);


		// The trimmed name is what is stored, and its length is checked against the phone memory
		// name limit.
		String trimmedName = categoryName.trim();
        	try {
            		maxCategorySize = getMaxCategoryNameLength();
        	} catch(PhoneBookException ex) {
            		reRaise(ex.toString(), methodName);
        	}

		if ((trimmedName.length() <= 0) || (trimmedName.length() > maxCategorySize))
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		cID = getIntResult(addCategory0(trimmedName), methodName);
		// The ids of the built-in categories are rejected if returned, so a caller only ever gets
		// a user category id.
		if ((cID == CATEGORY_GENERAL) || (cID == CATEGORY_ALL)) 
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		return cID;
	}

      /**
       * Deletes a user-defined category from the phonebook, represented by
       * the identifier given in the <CODE>categoryId</CODE> argument.
       * If it is the current category view, the view is set to <CODE>CATEGORY_ALL</CODE>.
       *
       * @param categoryId the identifier of the category to delete.
       *
       * @exception PhoneBookException if the category is not a user-defined
       * category, its identifier is out of range, or the phonebook reports an error.
       */
      public static void deleteCategory(int categoryId)
                              				throws PhoneBookException {
		int currentCategoryId = CATEGORY_GENERAL;
		String methodName = "deleteCategory";

		if ((categoryId == CATEGORY_GENERAL) ||
			 (categoryId == CATEGORY_ALL))
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		if (categoryId < 0)
			checkResult(RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE,
						methodName);

        	try {
            		// Leaving the view on a deleted category is avoided by switching to
            		// CATEGORY_ALL first. This switch stays in place even if the delete then
            		// fails.
            		currentCategoryId = getCurrentCategoryView();
            		if (currentCategoryId == categoryId)
					setCategoryView(CATEGORY_ALL);
        	} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		checkResult(deleteCategory0(categoryId), methodName);
	}

      /**
       * Gets the category name associated with the specified category identifier.
       *
       * @param categoryId the unique identifier of the category whose name is to be
	 * returned.
       *
       * @return the user category name as <CODE>String</CODE>.
       *
       * @exception PhoneBookException if the identifier is out of range or
       * the phonebook reports an error.
       */
      public static String getCategoryName(int categoryId)
                            				throws PhoneBookException {
		String methodName = "getCategoryName";
        
		// CATEGORY_ALL is below CATEGORY_GENERAL, so it is out of range here and in
		// getNumberCategoryMembers.
		if (categoryId < CATEGORY_GENERAL)
			checkResult(RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE,
						methodName);

		return getStrResult(getCategoryName0(categoryId), methodName);
	}

      /**
       * Gets the list of contacts in the category represented by
	 * <CODE>categoryId</CODE>.
       *
       * @param categoryId the ID of the category.
       *
       * @return the array of speed numbers of the category members,
	 * or null if the category is empty.
       *
       * @exception PhoneBookException if the identifier is out of range or
       * the phonebook reports an error.
       */
      public static int[] getCategoryMembers(int categoryId)
                            				throws PhoneBookException {
		String members = null;
		char[] chars = null;
        	int[] numbers = null;
        	String methodName = "getCategoryMembers";

		try {
			// No members: nothing to return.
			if (getNumberCategoryMembers(categoryId) == 0)
				return null;
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		members = getStrResult(getCategoryMembers0(categoryId), methodName);

		if (members == null)
			return null;

		// Each char of the payload is one speed number, so numbers up to the largest char value
		// can be stored.
		chars = (members.toCharArray());
		if (chars == null)
			return null;

		// Every speed number is one char.
		int nMembers = chars.length;

		if (nMembers == 0)
			return null;

		numbers = new int[nMembers];
        	for (int i = 0; i < nMembers; i++)
            		numbers[i] = chars[i];

		return numbers;
	}

      /**
       * Gets the number of entries in the category represented by
	 * <CODE>categoryId</CODE>.
       *
       * @param categoryId the ID of the category.
       *
       * @return the number of phonebook record entries for the given category.
       *
       * @exception PhoneBookException if the identifier is out of range or
       * the phonebook reports an error.
       */
      public static int getNumberCategoryMembers(int categoryId)
                            				throws PhoneBookException {
		String methodName = "getNumberCategoryMembers";

		if (categoryId < CATEGORY_GENERAL)
			checkResult(RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE,
						methodName);

		return getIntResult(getNumberCategoryMembers0(categoryId),
            							methodName);
	}

      /**
       * Returns the total number of categories in the phonebook.
       *
       * @return the total number of categories.
       *
       * @exception PhoneBookException if the phonebook reports an error.
       */
      public static int getNumberCategories()
                          				throws PhoneBookException {
		return getIntResult(getNumberCategories0(),
            						"getNumberCategories");
	}

      /**
       * Returns the maximum supported length of the category name,
       * which is the maximum name length of the phone memory.
       *
       * @return the maximum length of the category name.
		*
       * @exception PhoneBookException if the phonebook reports an error.
        */
      public static int getMaxCategoryNameLength()
                              				throws PhoneBookException {
		return getIntResult(getMaxNameLength0(PHONE_MEMORY),
            			"getMaxCategoryNameLength");
	}

      /**
       * Sets the category view to the category specified by the <CODE>categoryId</CODE>
       * argument.
       *
       * @param categoryId the ID of the category to be set as the current category view.
       *
       * @return the ID of the previous category view. 
       *
       * @exception PhoneBookException if the identifier is negative or
       * the phonebook reports an error.
       */
      public static int setCategoryView(int categoryId)
                             			throws PhoneBookException {
		String methodName = "setCategoryView";
		int currentCategoryId = 0;

		if (categoryId < 0)
			checkResult(RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE,
						methodName);

    		try {
                 	currentCategoryId = getCurrentCategoryView();
   		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// The native setter runs only when the view changes, and the previous view is always
		// returned so callers can restore it.
		if (currentCategoryId != categoryId)
			checkResult(setCategoryView0(categoryId), methodName);

		return currentCategoryId;
	}
	
	/**
       * Gets the current category view.
       *
       * @return the current category view.
       *
       * @exception PhoneBookException if an error occurs.
       */
      public static int getCurrentCategoryView()
                            					throws PhoneBookException {
		return	getIntResult(getCurrentCategoryView0(),
            					"getCurrentCategoryView");
	}

	/**
       * Gets the ID of the category positioned through the index 
	 * <CODE>categoryIndex</CODE>.
	 *
	 * <p>Use this method to iterate through the set of categories provided by the 
	 * device.
	 *
	 * @param categoryIndex the index of the category.
	 *
	 * @return the category ID.
	 *
	 * @exception PhoneBookException if an error occurs.
      */
      public static int getCategoryIdByIndex(int categoryIndex)
                              				throws PhoneBookException {
		String methodName = "getCategoryIdByIndex";

		// Category indexes start at 1.
		if (categoryIndex <= 0)
			checkResult(RESULT_FAILED_INDEX_OUT_OF_RANGE,
						methodName);

		return getIntResult(getCategoryIdByIndex0(categoryIndex),
            						methodName);
	}

	/**
       * Creates a mailing list from this record, whose type field must be 
	 * <CODE>MAILING_LIST</CODE>. The mailing list is stored in phone memory;
	 * if the speed number is not set, the first free one in phone memory is used.
	 *
	 * @param memberSpeedNos an array of speed numbers for all members of the
	 * mailing list.
	 *
	 * @param sortOrder the order in which the entries should be sorted.
	 *
	 * @return the index of the new mailing list, -1 if it is not found.
	 *
	 * @exception PhoneBookException if one of several errors occur: 
	 *	<pre>
	 * The record is not a mailing list or contains invalid fields.
	 *
	 * No members are given.
	 *
	 * The speed number is out of range or already used.
	 *
	 * A member is out of range, unused, a mailing list, the list itself,
	 * or appears twice.
	 *
	 * The phonebook reports an error.
	 *	</pre>
	 */
	public int createMailingList(int[] memberSpeedNos, int sortOrder)
                            							throws PhoneBookException {
		int index = -1;
		int nPhoneEntries = 0;
		byte[] bytes = null;

		int result = 0;
		String methodName = "createMailingList";

        	checkSortOrder(sortOrder, methodName);

		if (type != MAILING_LIST) // Specified as mailing list.
			checkResult(RESULT_FAILED_INVALID_FIELD, methodName);

		// memberSpeedNos - valid array (non null and min 1+ member).
		if ((memberSpeedNos == null) || (memberSpeedNos.length <= 0))
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		// In case of a new mailing list the first free speedNo
		// in phone memory is used.
		try {
			nPhoneEntries = getNumberRecords(PHONE_MEMORY);
			if (speedNo <= 0)
				speedNo = getNewSpeedNo(1, PHONE_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// Mailing lists must be in phone memory. A given speed number of zero or less is replaced
		// above, so only the upper bound needs checking here.
		if ( speedNo > nPhoneEntries)
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
						methodName);

		// This and the member checks all run before createMailingList0, so nothing is created when
		// any check fails.
		result = getIntResult(isUsedRecord0(speedNo), methodName);
		if (result != 0) // Does not create mailing list over existing entry.
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		checkAddUpdatePhonebookFields(sortOrder, methodName);

		int i = 0;
		while (i < memberSpeedNos.length) {
			// Member must be in phone memory, not the list itself,
			// used, and not a mailing list.
			if ((memberSpeedNos[i] > nPhoneEntries) ||
				(memberSpeedNos[i] == speedNo) ||
				 (getIntResult(isUsedRecord0(memberSpeedNos[i]),
				 			methodName) == 0) ||
				 (getIntResult(isMailingListRecord0(memberSpeedNos[i]),
				 			methodName) != 0))
				break;
			// Check that mailing list does not have the same speedNo
			// in its members at another position.
			int j;
			// A duplicate is found when j stops before reaching i, which ends the outer loop
			// early.
			for (j = 0; j < i; j++)
				if (memberSpeedNos[i] == memberSpeedNos[j])
					break;

			if (i != j)
				break;
			i++;
		}

		// The while loop only ends early on a bad member, so reaching the array length means every
		// member passed.
		if(i != memberSpeedNos.length)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		// convert [] int to [] byte
		int length = memberSpeedNos.length;
		// The native side takes two bytes per member, high byte first. For example speed number
		// 300 is sent as 0x01 then 0x2C. Only the low 16 bits of a number are kept.
		bytes = new byte[length * 2];
		for (i = 0; i < length; i++) {
			// High order byte.
			bytes[2 * i] = (byte)((memberSpeedNos[i] >> 8) & 0xFF);
			// Low order byte.
			bytes[2 * i + 1] = (byte)(memberSpeedNos[i] & 0x00FF);
		}

        		// A failing native result throws here.
        		getIntResult(createMailingList0(bytes, memberSpeedNos.length, 
                                                           		name, speedNo, categoryId, sortOrder),
                          	methodName);
		// The list index is looked up by speed number after creation, so it reflects the position
		// under sortOrder.
		index = getIndexBySpeedNo(speedNo, sortOrder);

		// -1 if not found
		return (index <= 0) ? -1 : index;
	}

      /**
       * Adds an entry to the mailing list specified by its speed number. 
       *
       * @param listSpeedNo the speed number of the mailing list to which the
       * new member will be added.
       *
       * @param memberSpeedNo the speed number of the new member to add.
       *
       * @exception PhoneBookException if a speed number is invalid, the entry
       * is already a member, or the phonebook reports an error.
       */
      public static void addMailingListMember(int listSpeedNo, int memberSpeedNo) 
					throws PhoneBookException {
		String methodName = "addMailingListMember";
		boolean isMember = false;

		// listSpeedNo and memberSpeedNo must be valid phonebook entries
		// and listSpeedNo has to be mailing list record.
		try {
			// memberSpeedNo must not be in mailing list.
		isMember = isMailingListMember(listSpeedNo, memberSpeedNo);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		if (isMember)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		checkResult(addMailingListMember0(listSpeedNo, memberSpeedNo),
						methodName);
	}

      /**
       * Deletes a member from the mailing list specified by its <CODE>listSpeedNo</CODE> field.
       *
       * <p><strong>Note:</strong> this method does not delete the entry of the contact--
       * it only removes it from the mailing list.
       *
       * @param listSpeedNo the speed number of the mailing list from which the
       * member will be deleted.
       *
       * @param memberSpeedNo the speed number of the member to delete.
       *
       * @exception PhoneBookException if a speed number is invalid, the entry
       * is not a member, or the phonebook reports an error.
       */
	public static void deleteMailingListMember(int listSpeedNo, int memberSpeedNo)
						throws PhoneBookException {

		String methodName = "deleteMailingListMember";
		boolean isMember = false;

		// listSpeedNo and memberSpeedNo must be valid phonebook entries
		// and listSpeedNo has to be mailing list record.
		try {
			// memberSpeedNo must be in mailing list.
		isMember = isMailingListMember(listSpeedNo, memberSpeedNo);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		if (!isMember)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		checkResult(deleteMailingListMember0(listSpeedNo, memberSpeedNo),
						methodName);
	}

       /**
       	  * Returns the speed numbers of the members of the mailing list
       	  * identified by the <CODE>listSpeedNo</CODE> parameter.
       	  *
       	  * @param listSpeedNo the speed number of the mailing list for which
       	  * members are to be returned.
       	  *
       	  * @return an array of
	  * speed numbers of members for this mailing list. If the mailing list
	  * is empty, method returns null.
       	  *
      	  * @exception PhoneBookException if the speed number is not a mailing
      	  * list in phone memory or the phonebook reports an error.
      */

	public static int[] getMailingListMembers(int listSpeedNo) 
					throws PhoneBookException {
		String methodName = "getMailingListMembers";

		int[] members = null;
		String listNumbers = null;

		char[] chars = null;
		int nMembers = 0;

		// listSpeedNo has to be a used mailing list record.
			checkMailListParameters(listSpeedNo, true, methodName);

		listNumbers = getStrResult(getMailingListMembers0(listSpeedNo),
										methodName);

		if (listNumbers == null)
			return null;

		// Each char is one speed number, as in getCategoryMembers.
		chars = (listNumbers.toCharArray());

		if (chars == null)		
			return null;

		// Every speed number is one char.
     	nMembers = chars.length;

		if (nMembers == 0)
			return null;

		members = new int[nMembers];
		for (int i = 0; i < nMembers; i++)
			members[i] = chars[i];

		return members;
	}

      	/**
       	  * Determines whether the phonebook entry is a mailing list member. It returns
	  * <CODE>true</CODE> if the entry identified by <CODE>memberSpeedNo</CODE> is present
	  * in the mailing list identified by <CODE>listSpeedNo</CODE>.
       	  *
       	  * @param listSpeedNo the speed number of the mailing list.
       	  * @param memberSpeedNo the speed number of the entry to check for
       	  * membership within the mailing list.
       	  *
	  *	@return <CODE>true</CODE> if <CODE>memberSpeedNo</CODE> 
	  *	is a member of mailing list <CODE>listSpeedNo</CODE>.
	  *
       	  * @exception PhoneBookException if a speed number is invalid or the
       	  * phonebook reports an error.
       	*/
	public static boolean isMailingListMember(int listSpeedNo, 
								int memberSpeedNo)
			 				throws PhoneBookException {

		int[] members = null;
		String methodName = "isMailingListMember";

		// memberSpeedNo must be a used record that is not a mailing list.
		checkMailListParameters(memberSpeedNo, false, methodName);

		try {
			members = getMailingListMembers(listSpeedNo);
			if (members != null)
				for (int i = 0; i < members.length; i++)
					if (members[i] == memberSpeedNo)
						return true;

		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		return false;
	}

 	/**
       	* Returns the number of members of the mailing list entry represented by 
	* <CODE>listSpeedNo</CODE>. 
       	*
       	* @param listSpeedNo the speed number of the mailing list.
       	*
       	* @return the number of members of this mailing list.
       	*
       	* @exception PhoneBookException if the speed number is out of range or
       	* the phonebook reports an error.
       	*/
	public static int getNumberMailingListMembers(int listSpeedNo)  
				throws PhoneBookException {
      		String methodName = "getNumberMailingListMembers";

		// Only the lower bound is checked here; the phonebook judges the rest.
		if (listSpeedNo <= 0)
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
						methodName);

		return getIntResult(getNumberMailingListMembers0(listSpeedNo),
					methodName);
	}

   	private static void checkSortOrder(int sortOrder, String methodName)
								throws PhoneBookException {
		if ((sortOrder != PhoneBookRecord.SORT_BY_NAME) &&
			 (sortOrder != PhoneBookRecord.SORT_BY_PRIMARY_NAME) &&
			 (sortOrder != PhoneBookRecord.SORT_BY_SPEED_NO) &&
	          (sortOrder != PhoneBookRecord.SORT_BY_EMAIL))
			checkResult(RESULT_FAILED_INVALID_SORT_ORDER,
						methodName);
	}

	private static void checkIndexAndSortOrder(int index, int sortOrder,
											String methodName)
												throws PhoneBookException {
		// index must be positive
		if (index <= 0)
			checkResult(RESULT_FAILED_INDEX_OUT_OF_RANGE,
						methodName);

		checkSortOrder(sortOrder, methodName);
	}

	// Only non-mailing-list entries in phone memory may be primary.
	private static void checkPhoneTypeRecord(int index, int sortOrder, 
									String methodName) 
				 				throws PhoneBookException {
		PhoneBookRecord pbsc = null;

		try {
			// Index has to be within phone memory range.
			if (index > getUsedRecords(PHONE_MEMORY, sortOrder))
				checkResult(RESULT_FAILED_INDEX_OUT_OF_RANGE,
						methodName);
			else {
				pbsc = new PhoneBookRecord();
				pbsc.getRecord(index, sortOrder);
				if ((getDeviceType(pbsc.speedNo) != PHONE_MEMORY)
					// Only not mailing list type can be primary.
					|| (pbsc.type == MAILING_LIST))
					checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);
			}
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}
	}

	/**
	 * Checks and normalises this record before a native add, update or list creation. It trims
	 * name and telNo in place, and empties telNo for mailing lists.
	 */
	private void checkAddUpdatePhonebookFields(int sortOrder,
								String methodName) 
							throws PhoneBookException {
		int deviceType = 0;

		// SORT_BY_EMAIL passes checkSortOrder but cannot be used to store entries.
		if (sortOrder == SORT_BY_EMAIL)
			checkResult(RESULT_FAILED_INVALID_SORT_ORDER,
						methodName);

		// Any type from WORK to UNKNOWN is accepted, including UNKNOWN itself.
		if ((type < WORK) || (type > UNKNOWN))
			checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);

		try {
			deviceType = getDeviceType(speedNo);
			// Email and mailing list entries may only live in phone memory, and the category must
			// exist.
			if ((((type == EMAIL) || (type == MAILING_LIST)) && 
				(deviceType != PHONE_MEMORY)) || !isCategory(categoryId))
				checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);

                	if (name != null)
					 name = name.trim();

			 // The name limit is that of the memory holding speedNo.
			 if ((name !=null) && 
				(name.length() > getMaxNameLength(deviceType)))
				checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);

			// Empty name is not allowed for mailing list records.
			if (type == MAILING_LIST) {
				telNo = "";
				if ((name == null) || (name.compareTo("") == 0))
					checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);
			} else {
				if (telNo == null)
					checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);
				else {
					telNo = telNo.trim();
					// Empty telNo is not allowed in case of non-mailing list.
					if (telNo.length() == 0) 
						checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);
				}

				// Email addresses use the email limit; every other type uses the telephone number
				// limit of the speed number's memory.
				if (((type != EMAIL) && 
					  (telNo.length() > getMaxTelNoLength(deviceType)))
					  || ((type == EMAIL) && 
					  (telNo.length() > getMaxEmailLength())))
					checkResult(RESULT_FAILED_INVALID_FIELD,
						methodName);
			}
      		} catch(PhoneBookException ex) {
	  		reRaise(ex.toString(), methodName);
      		}
	}

	/**
	 * Checks that a speed number is a used phone memory slot and, by mustListRecord, either is a
	 * mailing list or is not one.
	 */
	private static void checkMailListParameters(int mailListSpeedNo,
							boolean mustListRecord,
							String methodName)
							throws PhoneBookException {
		int nPhoneEntries = 0;
		int result = 0;

		try {
			nPhoneEntries = getNumberRecords(PHONE_MEMORY);
		} catch(PhoneBookException ex) {
			reRaise(ex.toString(), methodName);
		}

		// Check that mailListSpeedNo is in phone memory range.
		if ((mailListSpeedNo <= 0) || (mailListSpeedNo > nPhoneEntries))
			checkResult(RESULT_FAILED_SPEEDNO_OUT_OF_RANGE,
						methodName);

		// The speedNo must be used.
		result = getIntResult(isUsedRecord0(mailListSpeedNo),
								methodName);

		if (result == 0)
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);

		// Check if mailListSpeedNo is used for mailing list
		// or not - depending on mustListRecord it must
		// be used for one or not
		result = getIntResult(isMailingListRecord0(
						mailListSpeedNo), methodName);
		if ((mustListRecord && (result == 0)) ||
			!mustListRecord && (result != 0))
			checkResult(RESULT_FAILED_OPERATION_NOT_ALLOWED,
						methodName);
	}

	/**
	 * Tells whether a category exists by asking for its member count. Only the CATEGORY ID OUT OF
	 * RANGE reason means no such category; any other failure is propagated.
	 */
	private static boolean isCategory(int categoryId) 
									throws PhoneBookException {
		try {
			getNumberCategoryMembers(categoryId);
		} catch(PhoneBookException ex) {
			// This depends on the exact text checkResult produces for
			// RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE.
			if (ex.toString().endsWith("CATEGORY ID OUT OF RANGE"))
				return false;
			else
				reRaise(ex.toString(), "isCategory");
		}

		return true;
	}
   
	/**
	 * Turns a result code into a PhoneBookException whose message ends in a fixed reason string.
	 * Callers use it both for native results and to throw their own validation errors, so a
	 * nonzero code passed here never returns. Codes with no case, including RESULT_FAILED_UNKNOWN,
	 * become UNKNOWN EXCEPTION.
	 */
	private static void checkResult(int result, String method) 
									throws PhoneBookException {
		if (result == RESULT_SUCCESS)
			return;

		String strResult = null;

		switch (result) {
         	case RESULT_FAILED_INIT:
			strResult = "INITIALIZING";
			break;
            	case RESULT_FAILED_MEMORY_FULL:
			strResult = "MEMORY FULL";
           		break;
         	case RESULT_FAILED_INVALID_FIELD:
			strResult = "INVALID FIELD";
			break;
		    case RESULT_FAILED_INDEX_OUT_OF_RANGE:
			strResult = "INDEX OUT OF RANGE"; 
            		break;
           	case RESULT_FAILED_SPEEDNO_OUT_OF_RANGE:
			strResult = "SPEEDNO OUT OF RANGE"; 
            		break;
           	case RESULT_FAILED_OPERATION_NOT_ALLOWED:
			strResult = "OPERATION NOT ALLOWED"; 
           		break;
     		case RESULT_FAILED_TIMEOUT:
			strResult = "REQUEST IS TIMED OUT"; 
           		break;
        	case RESULT_FAILED_OUT_OF_MEMORY:
			strResult = "OUT OF MEMORY"; 
           		break;
        	case RESULT_FAILED_CATEGORY_ID_OUT_OF_RANGE:
			strResult = "CATEGORY ID OUT OF RANGE"; 
           		break;
		case RESULT_FAILED_INVALID_SORT_ORDER:
			strResult = "INVALID SORT ORDER"; 
			break;
		case RESULT_FAILED_UNSUPPORTED_DEVICE:
			strResult = "UNSUPPORTED DEVICE"; 
			break;
		case RESULT_FAILED_INVALID_STREAM_FORMAT:
			strResult = "INVALID STREAM FORMAT"; 
			break;
		case RESULT_FAILED_UNSUPPORTED_FORMAT:
			strResult = "UNSUPPORTED FORMAT"; 
			break;
         	default:
			strResult = "UNKNOWN EXCEPTION"; 
			break;
    		}

    		// The "():" in this message is the marker reRaise searches for; a message without it
    		// is reduced to UNKNOWN EXCEPTION.
    		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord."
                                    							+ method + "(): " + strResult); 
	}
   
	/**
	 * Native results are strings whose first char is the result code plus one; a first char with
	 * value 1 means RESULT_SUCCESS. The second char is the integer value plus one, so a reply
	 * whose chars have values 1 and 6 yields 5. Only one char carries the value, so it is bound to
	 * the range of a single char minus one. A null or empty reply is reported as UNKNOWN
	 * EXCEPTION.
	 */
	private static int getIntResult(String prxResult, String methodName)
														throws PhoneBookException {
		int ret = 0;

    		if ((prxResult == null) || (prxResult.length() == 0))
        		checkResult(RESULT_FAILED_UNKNOWN, methodName);
    		else {
    			// Any nonzero code throws here before the value char is read, so a failing reply
    			// may be a single char long.
    			checkResult(prxResult.charAt(0)-1, methodName);
    			// A successful reply needs at least two chars; a one-char success reply throws
    			// StringIndexOutOfBoundsException rather than a PhoneBookException.
    			ret = prxResult.charAt(1)-1;
    		}

    		return ret;
	}

	/**
	 * Same layout as getIntResult, but everything after the code char is returned as the payload.
	 * A success reply of one char gives an empty string, not null.
	 */
	private static String getStrResult(String prxResult, String methodName)
														throws PhoneBookException {
    		String ret = null;

     		if ((prxResult == null) || (prxResult.length() == 0))
        		checkResult(RESULT_FAILED_UNKNOWN, methodName);
    		else {
        		checkResult(prxResult.charAt(0)-1, methodName);
        		ret = prxResult.substring(1);
    		}

    		return ret;
	}
	
	/**
	 * Decodes a record reply in this order: name length plus one and name chars, speed number plus
	 * one, telNo length plus one and telNo chars, type plus one, category plus one, and, when
	 * withFunctionResult is set, a trailing result plus one. For example, chars with values
	 * 3,'A','l',8,1,2,3 give name "Al", speedNo 7, telNo "", type WORK and categoryId 2. The
	 * fields of this object are overwritten as they are read, so a short reply can leave the
	 * record partly updated before the error is thrown.
	 */
	int assignFields(String prxResult, boolean withFunctionResult,
							String methodName) throws PhoneBookException {
		int current = 0;
		int strLength = 0;
    		int fResult = 0;

		// Name, speedNo, telNo, type, categoryId,
		// function result
		try {
			strLength = prxResult.charAt(current++)-1;
			if (strLength == 0)
			    name = "";
			else {
			    name = prxResult.substring(current, 
									current + strLength);
			    current += strLength;
			}

			// speed number
			speedNo = prxResult.charAt(current++)-1;

			// Phone number
			strLength = prxResult.charAt(current++)-1;
			if (strLength == 0)
			   telNo = "";
			else {
			   telNo = prxResult.substring(current,
									 current + strLength);
			   current += strLength;
			}

			// Type
			type = prxResult.charAt(current++)-1;

			// Category Id
			categoryId = prxResult.charAt(current++)-1;

			if (withFunctionResult) {
	            // Function result
        	    fResult =  prxResult.charAt(current++)-1;
			}
		} catch(IndexOutOfBoundsException ex) {
           	checkResult(RESULT_FAILED_UNKNOWN, methodName);
		}

		return fResult;
	}

	/**
	 * Rethrows under the name of the calling method while keeping the reason text after "():".
	 * isCategory and fromVFormat find the failure kind by matching the end of that text, so the
	 * reason strings in checkResult must stay as they are.
	 */
	private static void reRaise(String message, String methodName)
           								throws PhoneBookException {
		int gIndex = message.indexOf("():");

		if (gIndex < 0)
			throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord."
					+ methodName + "(): UNKNOWN EXCEPTION"); 
		else
	 		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord." 
					+ methodName + message.substring(gIndex)); 
	}

	private native String add0(String name, int speedNo,
								String telNo, int type, int category,
									int sortOrder);

	private native String update0(int index, String name, int speedNo,
			String telNo, int type, int category, int sortOrder);

	private static native int delete0(int index, int sortOrder);

	private native String getRecord0(int index, int sortOrder);

	private native String getRecordBySpeedNo0(int speedNo);

	private static native String findRecordByName0(String initial,
                                             		int sortOrder);

	private native String findRecordByTelNo0(String telNo, 
									int sortOrder);

	private native String findRecordByEmail0(String email, int sortOrder);

	private static native String getNumberRecords0(int deviceType);

	private static native String getAvailableRecords0(int deviceType);

	private static native String getUsedRecords0(int deviceType, 
									 int sortOrder);

	private static native String getMaxNameLength0(int deviceType);

	private static native String getMaxEmailLength0();

	private static native String getMaxTelNoLength0(int deviceType);

	private static native String getIndexBySpeedNo0(int speedNo, 
														int sortOrder);

	private static native String getNewSpeedNo0(int fromIndex, 
														int deviceType);

	private static native int deleteAll0();

	private static native int updatePrimary0(int index, int sortOrder,
														int setPrimary);

	private static native String isPrimary0(int speedNo);

	private static native String addCategory0(String name);

	private static native int deleteCategory0(int categoryID);

	private static native String getCategoryName0(int categoryID);

	private static native String getCategoryIdByIndex0(int categoryIndex);

	private static native String getCategoryMembers0(int categoryID);

	private static native String getNumberCategoryMembers0(int categoryID);

	private static native String getNumberCategories0();

	private static native int setCategoryView0(int categoryID);

	private static native String getCurrentCategoryView0();

	private static native String isUsedRecord0(int speedNo);

	private static native String isValidNo0(int type, String telNo);

	private native String createMailingList0(byte[] memberSpeedNos, 
						int count, 
						String name,
						int speedNo,
						int categoryId,
						int sortOrder);

	private static native String isMailingListRecord0(int speedNo);

	private static native String getNumberMailingListMembers0(int speedNo);

	private static native String getMailingListMembers0(int speedNo);

	private static native int addMailingListMember0(int listSpeedNo,
                                                   int memberSpeedNo);

	private static native int deleteMailingListMember0(int listSpeedNo,
                                                      int memberSpeedNo);
}
