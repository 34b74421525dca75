// Stand-in for the card-reader SDK com.nexgo: hears a card search.
package com.nexgo.oaf.api.cardReader;

public interface OnCardReaderListener {
    void onSearchFail(CardReaderFailEnum reason);

    void onSearchResult(CardInfoEntity card);
}
