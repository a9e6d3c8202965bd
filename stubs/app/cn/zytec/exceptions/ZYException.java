// Stand-in for the maker's library: a failed call.
package cn.zytec.exceptions;

public class ZYException extends Exception {

	public ZYException(String message) {
		super(message);
	}
}
