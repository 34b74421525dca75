// Stand-in for the card-reader SDK com.nexgo: the reader's clock.
package com.nexgo.oaf.api.terminal;

public class DateTimeEntity {
}
