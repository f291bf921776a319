package q.rorbin.badgeview;

public final class R {
	private R() {
	}

	public final static class string {
		private string() {
		}

		public final static int app_name = 2131755184;
	}
}
