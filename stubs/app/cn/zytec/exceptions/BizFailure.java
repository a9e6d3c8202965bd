// Stand-in for the maker's library: an error answer of the server.
package cn.zytec.exceptions;

public class BizFailure extends ZYException {

	public BizFailure(String message) {
		super(message);
	}
}
