/*
 * Holds a status and a result made of twelve lists of dictionary options, each option a dictKey
 * and dictName pair, for filling in a teacher's details. There are ten nested option classes, all
 * with the same two fields. postType, teachingResearchGroup and zw share InfoBean, while the other
 * nine lists each have their own class. Only getters are declared, so the lists are read as
 * received, and any list that is missing reads as null.
 */
package net.obbelor.boedutea.bean.teaInfoConnect;

import java.io.Serializable;
import java.util.List;

public class TeacherDetailInfoBean implements Serializable {
	private String status;
	private ResultBean result;

	public String getStatus() {
		return status;
	}

	public ResultBean getResult() {
		return result;
	}

	/**
	 * Each list is independent of the others; code that builds a choice from one must handle both
	 * a null and an empty list, since neither is replaced by a default here.
	 */
	public static class ResultBean implements Serializable {
		private List<BloodBean> blood;
		private List<NationBean> nation;
		private List<ZzmmBean> zzmm;
		private List<HyztBean> hyzt;
		private List<ZgxlBean> zgxl;
		private List<ZcBean> zc;
		private List<NjzBean> njz;
		private List<TeacherQuaTypeBean> teacherQuaType;
		private List<CourseNameBean> courseName;
		/**
		 * These three lists use the shared InfoBean type, so one handler can serve all of them,
		 * while the lists above need their own types despite identical fields.
		 */
		private List<InfoBean> postType;
		private List<InfoBean> teachingResearchGroup;
		private List<InfoBean> zw;

		public List<BloodBean> getBlood() {
			return blood;
		}

		public List<NationBean> getNation() {
			return nation;
		}

		public List<ZzmmBean> getZzmm() {
			return zzmm;
		}

		public List<HyztBean> getHyzt() {
			return hyzt;
		}

		public List<ZgxlBean> getZgxl() {
			return zgxl;
		}

		public List<ZcBean> getZc() {
			return zc;
		}

		public List<NjzBean> getNjz() {
			return njz;
		}

		public List<TeacherQuaTypeBean> getTeacherQuaType() {
			return teacherQuaType;
		}

		public List<CourseNameBean> getCourseName() {
			return courseName;
		}

		public List<InfoBean> getPostType() {
			return postType;
		}

		public List<InfoBean> getTeachingResearchGroup() {
			return teachingResearchGroup;
		}

		public List<InfoBean> getZw() {
			return zw;
		}

		/**
		 * Like each option class below, it has the same two fields; because the types differ, an
		 * option from one list cannot be put into another list without copying its key and name.
		 */
		public static class BloodBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class NationBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class ZzmmBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class HyztBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class ZgxlBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class ZcBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class NjzBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class TeacherQuaTypeBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		public static class CourseNameBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}

		/**
		 * The one option class used by more than one list, so changing its fields changes
		 * postType, teachingResearchGroup and zw together.
		 */
		public static class InfoBean implements Serializable {
			private String dictKey;
			private String dictName;

			public String getDictKey() {
				return dictKey;
			}

			public String getDictName() {
				return dictName;
			}
		}
	}
}
