package com.selnenia.utilities;

/**
 * Has no members and is not used by the other shown classes.
 */
public class RunData {
}
