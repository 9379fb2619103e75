// Replacement of the maker's library com.zenrarel.qualiacmodule: answer of a server job request (the app reads none of its content).
package com.zenrarel.qualiacmodule.pojo.foundations;

public class CgdApiFoundationsJobsResponse {
}
