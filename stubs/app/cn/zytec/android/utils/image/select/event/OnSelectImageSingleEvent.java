// Stand-in for the maker's library: the picked image and who asked for it.
package cn.zytec.android.utils.image.select.event;

public class OnSelectImageSingleEvent {
	private final long requesterId;
	private final Image image = new Image();

	public OnSelectImageSingleEvent(long requesterId, String realPath) {
		this.requesterId = requesterId;
		image.realPath = realPath;
	}

	public long getRequesterId() {
		return requesterId;
	}

	public Image getImage() {
		return image;
	}

	public static class Image {
		private String realPath;

		public String getRealPath() {
			return realPath;
		}
	}
}
