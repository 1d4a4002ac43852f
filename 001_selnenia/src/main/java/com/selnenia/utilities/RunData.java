package com.selnenia.utilities;

/**
 * Has no members and is not used by the other classes.
 */
public class RunData {
}
