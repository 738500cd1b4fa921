package com.motorola.phonebook;

/**
 * The received call class.
 *
 */
public class RecentCallReceived extends RecentCallRecord
{
	private native int add0(String  strName, String  strTelNo, int iType, int iAttribute, int iTime, int iDuration, int iCli);
	private static native int delete0(int iIndex);
	private static native int deleteAll0();
	private static native String getUsedRecords0();
	private static native String getNumberRecords0();
	private static native String getMaxNameLength0();
	private static native String getMaxTelNoLength0();
	private native String getRecord0(int iIndex);

	
	/**
	 * Caller ID type, by default CALLER_ID_NOTAVAILABLE.
	 */
	public int cli_type = CALLER_ID_NOTAVAILABLE;
	
	/**
	 * Constructor.
	 */
	public RecentCallReceived() {}
	
	/**
	 * Constructor.
	 *
	 * @param name name.
	 * @param telNo telephone.
	 * @param type can be VOICE, ANSWERING_MACHINE, FAX, DATA.
	 * @param attribute can be CALL_ANSWERED, CALL_UNANSWERED, CALL_UNKNOWN.
	 * @param cli_type can be CALLER_ID_NAME, CALLER_ID_PRIVATE, CALLER_ID_NOTAVAILABLE.
	 */
	public RecentCallReceived(String name , String telNo, int type, int attribute,  long time, int duration, int cli_type)
	{
		super(name, telNo, type, attribute, time, duration);
		this.cli_type = cli_type;
	}
	
	/**
	 * Add a received call to the recent call records.
	 *
	 * @exception PhoneBookException if the telephone number is greater than
	 * maximum length, if cli_type or attribute is invalid, 
	 * or other internal exception.
	 */
	public void add() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.add";
		
		int iMaxNameLength = 0;
		int iMaxTelNoLength = 0;
		
		try
		{
			iMaxNameLength = RecentCallReceived.getMaxNameLength();
			iMaxTelNoLength = RecentCallReceived.getMaxTelNoLength();
		}
		catch (PhoneBookException e)
		{
			reRaise(e.toString(), strMethod);
		}
		
		checkFields(iMaxNameLength, iMaxTelNoLength, strMethod);
		
		if ((cli_type != CALLER_ID_NAME && cli_type != CALLER_ID_NOTAVAILABLE && cli_type != CALLER_ID_PRIVATE) ||
			(attribute != CALL_ANSWERED && attribute != CALL_UNANSWERED &&
			attribute != CALL_UNKNOWN))
			checkResult(PhoneBookRecord.RESULT_FAILED_INVALID_FIELD, strMethod);
		
		// As in the dialed add, time is truncated to int before the native call.
		int iResult = add0(name, telNo, type, attribute, (int)time, duration, cli_type);
				
		checkResult(iResult, strMethod);
	}
	
	/**
	 * Delete a received call from the recent call records.
	 *
	 * @param index The index in the phone book. The first record number is 1.
	 * @exception PhoneBookException if the index is wrong or other exception.
	 */
	public static void delete(int index) throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.delete";
		
		// getUsedRecords runs first, so its own exception propagates unchanged under its own
		// method name.
		checkIndex(index, RecentCallReceived.getUsedRecords(), strMethod);
		
		int iResult = delete0(index);
		
		checkResult(iResult, strMethod);
	}
	
	/**
	 * Delete all received calls.
	 *
	 * @exception PhoneBookException if exception.
	 */
	public static void deleteAll() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.deleteAll";
		
		int iResult = deleteAll0();
		
		checkResult(iResult, strMethod);
	}

	/**
	 * Get a received call from the phone book list. If index is wrong or other
	 * exception occurs, the instance is unchanged
	 *
	 * @param index The index in the phone book. The first record number is 1
	 * @exception PhoneBookException if id is wrong or other exception.
	 */
	public void getRecord(int index) throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.getRecord";
		
		int iUsedRecords = 0;
		
		try
		{
			iUsedRecords = RecentCallReceived.getUsedRecords();
		}
		catch (PhoneBookException e)
		{
			reRaise(e.toString(), strMethod);
		}
		
		checkIndex(index, iUsedRecords, strMethod);
		
		String strResult = getRecord0(index);
		strResult = getStrResult(strResult, strMethod);
	
		// For received calls the trailing field of the record is the caller ID type, stored as
		// decoded.
		cli_type = assignFields(strResult, strMethod);
	}
	
	/**
	 * Get number of used received call records.
	 *
	 * @return Number of used received call records in the recent call record list.
	 */
	public static int getUsedRecords() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.getUsedRecords";
		
		String strResult = RecentCallReceived.getUsedRecords0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get total number of received call records.
	 *
	 * @return the total number of received call records in the recent call record list.
	 */
	public static int getNumberRecords() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.getNumberRecords";
		
		String strResult = RecentCallReceived.getNumberRecords0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get the maximum length of the received call name.
	 *
	 * @return the maximum length of the received call name.
	 */
	public static int getMaxNameLength() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.getMaxNameLength";
		
		String strResult = RecentCallReceived.getMaxNameLength0();

		return getIntResult(strResult, strMethod);
	}
	
	/**
	 * Get the maximum length of the received call telephone number.
	 *
	 * @return the maximum length of the received call telephone number.
	 */
	public static int getMaxTelNoLength() throws PhoneBookException
	{
		String strMethod = "RecentCallReceived.getMaxTelNoLength";
		
		String strResult = RecentCallReceived.getMaxTelNoLength0();

		return getIntResult(strResult, strMethod);
	}
}
