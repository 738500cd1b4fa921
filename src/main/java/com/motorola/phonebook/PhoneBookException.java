package com.motorola.phonebook;

/**
 * The PhoneBookException is thrown as a result of a method call to a 
 * phone book record class.
 *
 * Note: you can extract the reason of the exception by looking at the 
 * Exception string.
 */
public class PhoneBookException extends Exception
{
	public PhoneBookException()
	{
		super();
	}
	
	/**
	 * The message carries the fully qualified method and reason, which reRaise later splits at
	 * "():" to re-tag the caller.
	 */
	public PhoneBookException(String s)
	{
		super(s);
	}
}
