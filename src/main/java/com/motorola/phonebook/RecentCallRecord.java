package com.motorola.phonebook;

/**
 * The abstract class of a recent call record. It is the superclass of 
 * RecentCallDialed and RecentCallReceived
 *
 * The main fields of a recent call record object are: the name and telNo of the
 * caller. The type indicates the type of the call(e.g., a voice call, a fax).
 * An attribute indicates whether the call was successful or not.
 *
 */
public abstract class RecentCallRecord
{
	/**
	 * call type
	 */
	public static final int VOICE = 0;
	public static final int ANSWERING_MACHINE = 1;
	public static final int FAX = 2;
	public static final int DATA = 3;
	
	/**
	 * call attribute
	 */
	public static final int CALL_CONNECTED = 0;    //dialed call record
	public static final int CALL_UNCONNECTED = 1;  //dialed call record
	public static final int CALL_ANSWERED = 2;     //received call record
	public static final int CALL_UNANSWERED = 3;   //received call record
	public static final int CALL_UNKNOWN = 4;      //unknown
	
	/**
	 * caller ID
	 */
	public static final int CALLER_ID_NAME = 0;
    public static final int CALLER_ID_PRIVATE = 1;
    public static final int CALLER_ID_NOTAVAILABLE = 2;
	
	/**
	 * The name.
	 */
	public String name = "";
	
	/**
	 * The telephone of the caller.
	 */
	public String telNo = "";
	
	/**
	 * The call type.
	 */
	public int type = VOICE;
	
	/**
	 * The call attribute.
	 * dialed can be CALL_CONNECTED, CALL_UNCONNECTED or CALL_UNKNOWN;
	 * received can be CALL_ANSWERED, CALL_UNANSWERED or CALL_UNKNOWN.
	 */
	public int attribute = CALL_UNKNOWN;
	
	/**
	 * The call time.
	 */
	public long time = 0;
	
	/**
	 * The call duration.
	 */
	public int duration = 0;
	
	public RecentCallRecord() {}
	
	public RecentCallRecord(String name, String telNo, int type, int attribute, long time, int duration)
	{
		this.name = name;
		this.telNo = telNo;
		this.type = type;
		this.attribute = attribute;
		this.time = time;
		this.duration = duration;
	}
	
	/**
	 * Add a recent call record to the recent call records.
	 *
	 * @exception PhoneBookException if the telephone number is greater than
	 * maximum length or other internal exception.
	 */
	public abstract void add() throws PhoneBookException;
	
	/**
	 * Get a record of recent call list. If index is wrong or other
	 * exception occurs, the instance is unchanged
	 *
	 * @param index The index in the phone book. The first record number is 1.
	 * @exception PhoneBookException if id is wrong or other exception.
	 */
	public abstract void getRecord(int index) throws PhoneBookException;
	
	/**
	 * Check if the index is within the valid range.
	 *
	 * @param index The index in the phone book. The first record number is 1.
	 * @exception PhoneBookException if the index is wrong.
	 */
	static void checkIndex(int index, int iUsedRecords, String strMethod) throws PhoneBookException
	{
		if (index <= 0 || index > iUsedRecords)
			checkResult(PhoneBookRecord.RESULT_FAILED_INDEX_OUT_OF_RANGE, strMethod);
	}

	/**
	 * Check if the fields of the PhoneBook are valid.
	 *
	 * @exception PhoneBookException if data are not valid.
	 */
	void checkFields(int iMaxNameLength, int iMaxTelNoLength,
		String strMethod) throws PhoneBookException
	{
		// A null name is treated as empty, while a null telNo is rejected below.
		if (name == null)
			name = "";
		
		// Trimming happens before the length check, so surrounding spaces do not count against the
		// limit.
		name = name.trim();
		
		if (name.length() > iMaxNameLength ||
			time < 0 ||
			duration < 0 ||
			telNo == null ||
			(type != VOICE && type != ANSWERING_MACHINE && type != FAX && type != DATA))
		{
			checkResult(PhoneBookRecord.RESULT_FAILED_INVALID_FIELD, strMethod);
		}
		
		// Reached only with non-null telNo, because checkResult above always throws.
		telNo = telNo.trim();
		// An empty or all-space number is rejected; for example "  " trims to length 0.
		if (telNo.length() == 0 || telNo.length() > iMaxTelNoLength)
			checkResult(PhoneBookRecord.RESULT_FAILED_INVALID_FIELD, strMethod);
	}

	/**
	 * Handle the data error.
	 *
	 * @param iResult the type of error.
	 * @param strMethod the caller
	 * @exception PhoneBookException if error occurs
	 */
	static void checkResult(int iResult, String strMethod)
		throws PhoneBookException
	{
		String strReason = null;
		
		// 0 = success
		if (iResult != 0)
		{
			switch (iResult)
			{
				case 1:
					strReason = "INITIALIZING";
					break;
				case 3:
					strReason = "INVALID FIELD";
					break;
				case 4:
					strReason = "INDEX OUT OF RANGE";
					break;
				case 7:
					strReason = "REQUEST IS TIMED OUT";
					break;
				case 8:
					strReason = "OUT OF MEMORY";
					break;
				// Code 0 never reaches here because of the outer test; codes 2, 5, 6 and any
				// unlisted code, including 10, report UNKNOWN EXCEPTION.
				case 0:
				case 2:
				case 5:
				case 6:
				default:
					strReason = "UNKNOWN EXCEPTION";
					break;
			}
			
			throw new PhoneBookException("com.motorola.phonebook."
				+ strMethod + "(): " + strReason);
		}
	}
	
	/**
	 * Decode the results returned from the C code.
	 *
	 * @param strIntResult encoded data
	 * @param strMethod the caller
	 * @exception PhoneBookException if error occurs during decoding.
	 */
	static int getIntResult(String strIntResult, String strMethod)
		throws PhoneBookException
	{
		int iStatus = 0;
		int iResult = 0;

		if (strIntResult == null || strIntResult.length() == 0)
			checkResult(PhoneBookRecord.RESULT_FAILED_UNKNOWN, strMethod);
		else
		{
			iStatus = strIntResult.charAt(0)-1;

			checkResult(iStatus, strMethod);

			// A one-character string with success status throws StringIndexOutOfBoundsException
			// here, not PhoneBookException.
			iResult = strIntResult.charAt(1) - 1;
		}
		
		return iResult;
	}
	
	/**
	 * Decode the results returned from the C code.
	 *
	 * @param strResult encoded data
	 * @param strMethod the caller
	 * @exception PhoneBookException if error occurs during decoding.
	 */
	static String getStrResult(String strResult, String strMethod)
		throws PhoneBookException
	{
		int iStatus = 0;

		if (strResult == null || strResult.length() == 0)
			checkResult(PhoneBookRecord.RESULT_FAILED_UNKNOWN, strMethod);
		else
		{
			iStatus = strResult.charAt(0)-1;

			checkResult(iStatus, strMethod);

			// Strips the status character; the remainder is the payload for assignFields.
			strResult = strResult.substring(1);
		}

		return strResult;
	}
	
	/**
	 * Decode a String encoded data.
	 *
	 * @param strData encoded data
	 * @param strMethod the caller
	 * @exception PhoneBookException
	 */
	int assignFields(String strData, String strMethod) throws PhoneBookException
	{
		//name
		int index = 0;
		int nameLength = 0;
		int telNoLength = 0;
		int iShow = 0;
		
		try
		{
			// Lengths are stored plus one, so a length character of 1 means an empty field, which
			// becomes null rather than "".
			nameLength = strData.charAt(index++) - 1;
			if (nameLength == 0)
			{
				name = null;
			}
			else
			{
				name = strData.substring(index, index + nameLength);
				index += nameLength;
			}
			
			//telNo
			telNoLength = strData.charAt(index++) - 1;
			if (telNoLength == 0)
			{
				telNo = null;
			}
			else
			{
				telNo = strData.substring(index, index + telNoLength);
				index += telNoLength;
			}
			
			//Type
			type = strData.charAt(index++) - 1;
			
			//attribute
			attribute = strData.charAt(index++) - 1;
			
			//time
			time 	=	((long)(strData.charAt(index++) & 0xfff)) << 12;
			time	=	(time | ((long)(strData.charAt(index++) & 0xfff))) << 8;
			time	=	time | ((long)(strData.charAt(index++) & 0xff));
			
			//duration
			duration	=	(strData.charAt(index++) & 0xfff) << 12;
			// Bits shifted beyond 32 are lost in the int, so duration keeps only its low 32 bits.
			duration	=	(duration | (strData.charAt(index++) & 0xfff)) << 8;
			duration	=	duration | (strData.charAt(index++) & 0xff);
			
			//show id or CLI type
			iShow = strData.charAt(index++) - 1;
		}
		catch(IndexOutOfBoundsException aIOOBE)
		{
			checkResult(PhoneBookRecord.RESULT_FAILED_UNKNOWN, strMethod);
		}
		
		return iShow;
	}
	
	/**
	 * Convert an internal exception to a PhoneBookException.
	 *
	 * @param str an internal exception message
	 * @param strMethod: the caller
	 * @exception PhoneBookException
	 */
	static void reRaise(String str, String strMethod) throws PhoneBookException
	{
		// Keeps the reason from the first "():", so a nested message such as
		// "x.getMaxNameLength(): OUT OF MEMORY" becomes "...add(): OUT OF MEMORY".
		int iIndex = str.indexOf("():");
		if (iIndex < 0)
			throw new PhoneBookException("com.motorola.phonebook." +
				strMethod + "(): UNKNOWN EXCEPTION");
		str = str.substring(iIndex);
		
		throw new PhoneBookException("com.motorola.phonebook." + strMethod + str);
	}
}
