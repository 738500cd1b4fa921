package com.motorola.phonebook;

/*
 * Dialed class
 *
 */
public class RecentCallDialed extends RecentCallRecord
{
	private native int add0(String  strName, String  strTelNo, int iType, int iAttribute, int iTime, int iDuration, int iShow);
	private static native int delete0(int iIndex);
	private static native int deleteAll0();
	private static native String getUsedRecords0();
	private static native String getNumberRecords0();
	private static native String getMaxNameLength0();
	private static native String getMaxTelNoLength0();
	private native String getRecord0(int iIndex);
	
	
	/**
	 * Show as ID.
	 */
	public boolean show_id = false;
	
	/**
	 * Constructor. Note that name, telNo, type, attribute are not NULL.
	 */
	public RecentCallDialed() {}
	
	/*
	 * Constructor
	 * @param name name.
	 * @param telNo telephone.
	 * @param type can be VOICE, ANSWERING_MACHINE, FAX, DATA.
	 * @param attribute can be CALL_CONNECTED, CALL_UNCONNECTED, CALL_UNKNOWN.
	 * @param show_id show as ID.
	 */
	public RecentCallDialed(String name, String telNo, int type, int attribute, long time, int duration, boolean show_id)
	{
		super(name, telNo, type, attribute, time, duration);
		this.show_id = show_id;
	}
	
	/**
	 * Add a dialed call to the recent call records.
	 *
	 * @exception PhoneBookException if the telephone number is greater than
	 * maximum length or other internal exception
	 */
	public void add() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.add";
		
		int iMaxNameLength = 0;
		int iMaxTelNoLength = 0;
		
		try
		{
			iMaxNameLength = RecentCallDialed.getMaxNameLength();
			iMaxTelNoLength = RecentCallDialed.getMaxTelNoLength();
		}
		catch (PhoneBookException e)
		{
			// Rethrows under this method's name, keeping the reason text after "():"; reRaise
			// always throws, so checkFields is not reached with zero limits.
			reRaise(e.toString(), strMethod);
		}
		
		checkFields(iMaxNameLength, iMaxTelNoLength, strMethod);
		
		if (attribute != CALL_CONNECTED && attribute != CALL_UNCONNECTED && attribute != CALL_UNKNOWN)
			checkResult(PhoneBookRecord.RESULT_FAILED_INVALID_FIELD, strMethod);
		
		// The native flag is inverted: 0 means show as ID, 1 means do not.
		int iShow = 1;
		if (show_id)
			iShow = 0;
		
		// The long time is cast to int, so values above Integer.MAX_VALUE wrap before reaching
		// add0.
		int iResult = add0(name, telNo, type, attribute, (int)time, duration, iShow);
		
		checkResult(iResult, strMethod);
	}
	
	/**
	 * Delete a dialed call record.
	 *
	 * @param index The index in the phone book. The first record number is 1.
	 * @exception PhoneBookException if the index is wrong or other exception.
	 */
	public static void delete(int index) throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.delete";
		
		// Indexes are 1-based, so valid values run from 1 to the used record count; 0 or a
		// negative index throws INDEX OUT OF RANGE.
		checkIndex(index, RecentCallDialed.getUsedRecords(), strMethod);
		
		int iResult = delete0(index);
		
		checkResult(iResult, strMethod);
	}
	
	/**
	 * Delete all dialed calls record.
	 *
	 * @exception PhoneBookException if exception.
	 */
	public static void deleteAll() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.deleteAll";
		
		int iResult = deleteAll0();
		
		checkResult(iResult, strMethod);
	}

	/**
	 * Get a record of dialed call list. If index is wrong or other
	 * exception occurs, the instance is unchanged
	 *
	 * @param index The index in the phone book. The first record number is 1.
	 * @exception PhoneBookException if the index is wrong or other exception.
	 */
	public void getRecord(int index) throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.getRecord";
		
		int iUsedRecords = 0;
		
		try
		{
			iUsedRecords = RecentCallDialed.getUsedRecords();
		}
		catch (PhoneBookException e)
		{
			reRaise(e.toString(), strMethod);
		}
		
		checkIndex(index, iUsedRecords, strMethod);
		
		// Reads into this instance only after the index check passes, so a bad index leaves the
		// fields unchanged.
		String strResult = getRecord0(index);
		strResult = getStrResult(strResult, strMethod);
		
		int iResult = assignFields(strResult, strMethod);
		
		// The trailing flag uses the same inverted encoding as add, so 0 sets show_id.
		if (iResult == 0)
			show_id = true;
		else
			show_id = false;
	}
	
	/**
	 * Get number of used dialed call records.
	 *
	 * @return Number of used dialed call records in the recent call record list.
	 */
	public static int getUsedRecords() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.getUsedRecords";
		
		// The result string holds a status character and then a value character, each offset by
		// one, decoded by getIntResult.
		String strResult = RecentCallDialed.getUsedRecords0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get total number of dialed call records.
	 *
	 * @return the total number of dialed call records in the recent call record list.
	 */
	public static int getNumberRecords() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.getNumberRecords";
		
		String strResult = RecentCallDialed.getNumberRecords0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get the maximum length of the name.
	 *
	 * @return the maximum length of the dialed name.
	 */
	public static int getMaxNameLength() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.getMaxNameLength";
		
		String strResult = RecentCallDialed.getMaxNameLength0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get the maximum length of the telephone number.
	 *
	 * @return the maximum length of the dialed telephone number.
	 */
	public static int getMaxTelNoLength() throws PhoneBookException
	{
		String strMethod = "RecentCallDialed.getMaxTelNoLength";
		
		String strResult = RecentCallDialed.getMaxTelNoLength0();

		return getIntResult(strResult, strMethod);
	}
}
