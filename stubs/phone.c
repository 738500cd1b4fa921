/*
 * Stand-in for the phone, not part of the library: the JNI functions of the library's native
 * methods. Each one forwards its arguments to the static method of the same name on the
 * stand-in's Java side (stubs/java/phone) and returns its result unchanged. The call-log
 * classes pass which log they mean first: 0 dialed, 1 received.
 */
#include <jni.h>
#include <stdarg.h>

#define S "Ljava/lang/String;"
#define BOOK "phone/PhoneBook"
#define LOG "phone/CallLogs"
#define PB(method) JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_PhoneBookRecord_##method
#define PB_INT(method) JNIEXPORT jint JNICALL Java_com_motorola_phonebook_PhoneBookRecord_##method

static jmethodID find(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *c)
{
	*c = (*env)->FindClass(env, cls);
	return (*c == NULL) ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

static jstring str(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = find(env, cls, name, sig, &c);
	jobject result = NULL;
	va_list args;

	if (m == NULL)
		return NULL;
	va_start(args, sig);
	result = (*env)->CallStaticObjectMethodV(env, c, m, args);
	va_end(args);
	return (jstring)result;
}

static jint num(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = find(env, cls, name, sig, &c);
	jint result = 0;
	va_list args;

	if (m == NULL)
		return 0;
	va_start(args, sig);
	result = (*env)->CallStaticIntMethodV(env, c, m, args);
	va_end(args);
	return result;
}

/* FileSystemRegistry */

JNIEXPORT jstring JNICALL Java_com_motorola_io_FileSystemRegistry_getRootName(JNIEnv *e, jclass c, jint i)
{ return str(e, "phone/FileSystem", "getRootName", "(I)" S, i); }

/* PhoneBookRecord; instance methods drop this */

PB(add0)(JNIEnv *e, jobject o, jstring name, jint speedNo, jstring telNo, jint type, jint category, jint order)
{ return str(e, BOOK, "add0", "(" S "I" S "III)" S, name, speedNo, telNo, type, category, order); }

PB(update0)(JNIEnv *e, jobject o, jint index, jstring name, jint speedNo, jstring telNo, jint type, jint category, jint order)
{ return str(e, BOOK, "update0", "(I" S "I" S "III)" S, index, name, speedNo, telNo, type, category, order); }

PB_INT(delete0)(JNIEnv *e, jobject o, jint index, jint order)
{ return num(e, BOOK, "delete0", "(II)I", index, order); }

PB(getRecord0)(JNIEnv *e, jobject o, jint index, jint order)
{ return str(e, BOOK, "getRecord0", "(II)" S, index, order); }

PB(getRecordBySpeedNo0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "getRecordBySpeedNo0", "(I)" S, speedNo); }

PB(findRecordByName0)(JNIEnv *e, jobject o, jstring initial, jint order)
{ return str(e, BOOK, "findRecordByName0", "(" S "I)" S, initial, order); }

PB(findRecordByTelNo0)(JNIEnv *e, jobject o, jstring telNo, jint order)
{ return str(e, BOOK, "findRecordByTelNo0", "(" S "I)" S, telNo, order); }

PB(findRecordByEmail0)(JNIEnv *e, jobject o, jstring email, jint order)
{ return str(e, BOOK, "findRecordByEmail0", "(" S "I)" S, email, order); }

PB(getNumberRecords0)(JNIEnv *e, jobject o, jint device)
{ return str(e, BOOK, "getNumberRecords0", "(I)" S, device); }

PB(getAvailableRecords0)(JNIEnv *e, jobject o, jint device)
{ return str(e, BOOK, "getAvailableRecords0", "(I)" S, device); }

PB(getUsedRecords0)(JNIEnv *e, jobject o, jint device, jint order)
{ return str(e, BOOK, "getUsedRecords0", "(II)" S, device, order); }

PB(getMaxNameLength0)(JNIEnv *e, jobject o, jint device)
{ return str(e, BOOK, "getMaxNameLength0", "(I)" S, device); }

PB(getMaxEmailLength0)(JNIEnv *e, jobject o)
{ return str(e, BOOK, "getMaxEmailLength0", "()" S); }

PB(getMaxTelNoLength0)(JNIEnv *e, jobject o, jint device)
{ return str(e, BOOK, "getMaxTelNoLength0", "(I)" S, device); }

PB(getIndexBySpeedNo0)(JNIEnv *e, jobject o, jint speedNo, jint order)
{ return str(e, BOOK, "getIndexBySpeedNo0", "(II)" S, speedNo, order); }

PB(getNewSpeedNo0)(JNIEnv *e, jobject o, jint from, jint device)
{ return str(e, BOOK, "getNewSpeedNo0", "(II)" S, from, device); }

PB_INT(deleteAll0)(JNIEnv *e, jobject o)
{ return num(e, BOOK, "deleteAll0", "()I"); }

PB_INT(updatePrimary0)(JNIEnv *e, jobject o, jint index, jint order, jint flag)
{ return num(e, BOOK, "updatePrimary0", "(III)I", index, order, flag); }

PB(isPrimary0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "isPrimary0", "(I)" S, speedNo); }

PB(addCategory0)(JNIEnv *e, jobject o, jstring name)
{ return str(e, BOOK, "addCategory0", "(" S ")" S, name); }

PB_INT(deleteCategory0)(JNIEnv *e, jobject o, jint id)
{ return num(e, BOOK, "deleteCategory0", "(I)I", id); }

PB(getCategoryName0)(JNIEnv *e, jobject o, jint id)
{ return str(e, BOOK, "getCategoryName0", "(I)" S, id); }

PB(getCategoryIdByIndex0)(JNIEnv *e, jobject o, jint index)
{ return str(e, BOOK, "getCategoryIdByIndex0", "(I)" S, index); }

PB(getCategoryMembers0)(JNIEnv *e, jobject o, jint id)
{ return str(e, BOOK, "getCategoryMembers0", "(I)" S, id); }

PB(getNumberCategoryMembers0)(JNIEnv *e, jobject o, jint id)
{ return str(e, BOOK, "getNumberCategoryMembers0", "(I)" S, id); }

PB(getNumberCategories0)(JNIEnv *e, jobject o)
{ return str(e, BOOK, "getNumberCategories0", "()" S); }

PB_INT(setCategoryView0)(JNIEnv *e, jobject o, jint id)
{ return num(e, BOOK, "setCategoryView0", "(I)I", id); }

PB(getCurrentCategoryView0)(JNIEnv *e, jobject o)
{ return str(e, BOOK, "getCurrentCategoryView0", "()" S); }

PB(isUsedRecord0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "isUsedRecord0", "(I)" S, speedNo); }

PB(isValidNo0)(JNIEnv *e, jobject o, jint type, jstring telNo)
{ return str(e, BOOK, "isValidNo0", "(I" S ")" S, type, telNo); }

PB(createMailingList0)(JNIEnv *e, jobject o, jbyteArray members, jint count, jstring name, jint speedNo, jint category, jint order)
{ return str(e, BOOK, "createMailingList0", "([BI" S "III)" S, members, count, name, speedNo, category, order); }

PB(isMailingListRecord0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "isMailingListRecord0", "(I)" S, speedNo); }

PB(getNumberMailingListMembers0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "getNumberMailingListMembers0", "(I)" S, speedNo); }

PB(getMailingListMembers0)(JNIEnv *e, jobject o, jint speedNo)
{ return str(e, BOOK, "getMailingListMembers0", "(I)" S, speedNo); }

PB_INT(addMailingListMember0)(JNIEnv *e, jobject o, jint list, jint member)
{ return num(e, BOOK, "addMailingListMember0", "(II)I", list, member); }

PB_INT(deleteMailingListMember0)(JNIEnv *e, jobject o, jint list, jint member)
{ return num(e, BOOK, "deleteMailingListMember0", "(II)I", list, member); }

/* RecentCallDialed (log 0) and RecentCallReceived (log 1) */

#define CALL_LOG(C, LIST) \
JNIEXPORT jint JNICALL Java_com_motorola_phonebook_##C##_add0(JNIEnv *e, jobject o, jstring name, jstring telNo, \
	jint type, jint attribute, jint time, jint duration, jint last) \
{ return num(e, LOG, "add0", "(I" S S "IIIII)I", LIST, name, telNo, type, attribute, time, duration, last); } \
JNIEXPORT jint JNICALL Java_com_motorola_phonebook_##C##_delete0(JNIEnv *e, jclass c, jint index) \
{ return num(e, LOG, "delete0", "(II)I", LIST, index); } \
JNIEXPORT jint JNICALL Java_com_motorola_phonebook_##C##_deleteAll0(JNIEnv *e, jclass c) \
{ return num(e, LOG, "deleteAll0", "(I)I", LIST); } \
JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_##C##_getUsedRecords0(JNIEnv *e, jclass c) \
{ return str(e, LOG, "getUsedRecords0", "(I)" S, LIST); } \
JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_##C##_getNumberRecords0(JNIEnv *e, jclass c) \
{ return str(e, LOG, "getNumberRecords0", "(I)" S, LIST); } \
JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_##C##_getMaxNameLength0(JNIEnv *e, jclass c) \
{ return str(e, LOG, "getMaxNameLength0", "(I)" S, LIST); } \
JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_##C##_getMaxTelNoLength0(JNIEnv *e, jclass c) \
{ return str(e, LOG, "getMaxTelNoLength0", "(I)" S, LIST); } \
JNIEXPORT jstring JNICALL Java_com_motorola_phonebook_##C##_getRecord0(JNIEnv *e, jobject o, jint index) \
{ return str(e, LOG, "getRecord0", "(II)" S, LIST, index); }

CALL_LOG(RecentCallDialed, 0)
CALL_LOG(RecentCallReceived, 1)
