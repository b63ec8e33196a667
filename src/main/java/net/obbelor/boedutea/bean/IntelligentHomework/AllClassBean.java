/*
 * Holds data nested three levels deep: school-year entries each hold classes, and each class holds
 * both a flat student list and a list of groups whose members repeat student ids and names. The
 * loaded fields mostly have getters only, while each level also carries a selected flag with a
 * setter, so the same objects also serve as selection state. No method propagates a flag, so
 * selecting a class or a group leaves its students' flags unchanged.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class AllClassBean implements Serializable {
	private int code;
	private String msg;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String schoolYear;
		private List<ClassListBean> classList;

		public String getSchoolYear() {
			return schoolYear;
		}

		public List<ClassListBean> getClassList() {
			return classList;
		}

		public static class ClassListBean implements Serializable {
			private String classCode;
			private String className;
			private String gradeName;
			private List<StuListBean> stuList;
			private List<GroupListBean> groupList;
			/**
			 * This flag and the other boolean flags start false, so a fresh object reads as
			 * unselected.
			 */
			private boolean selected;

			public String getClassCode() {
				return classCode;
			}

			public String getClassName() {
				return className;
			}

			public String getGradeName() {
				return gradeName;
			}

			/**
			 * gradeName is the only loaded field of a class that has a setter, so it can be
			 * overwritten after loading.
			 */
			public void setGradeName(String gradeName) {
				this.gradeName = gradeName;
			}

			public List<StuListBean> getStuList() {
				return stuList;
			}

			public List<GroupListBean> getGroupList() {
				return groupList;
			}

			public boolean isSelected() {
				return selected;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			public static class GroupListBean implements Serializable {
				private int id;
				private String groupName;
				private List<StuArrayBean> stuArray;
				private boolean selected;

				public int getId() {
					return id;
				}

				public String getGroupName() {
					return groupName;
				}

				public List<StuArrayBean> getStuArray() {
					return stuArray;
				}

				public boolean isSelected() {
					return selected;
				}

				public void setSelected(boolean selected) {
					this.selected = selected;
				}

				public static class StuArrayBean implements Serializable {
					private String classCode;
					private String stuId;
					private String stuName;
					/**
					 * Group members use stuId and stuName, spelled differently from StuListBean's
					 * stuid and stuname, so the two types are filled and read through different
					 * names.
					 */
					private boolean selected;

					public void setClassCode(String classCode) {
						this.classCode = classCode;
					}

					public String getStuId() {
						return stuId;
					}

					public void setStuId(String stuId) {
						this.stuId = stuId;
					}

					public String getStuName() {
						return stuName;
					}

					public void setStuName(String stuName) {
						this.stuName = stuName;
					}

					public boolean isSelected() {
						return selected;
					}

					public void setSelected(boolean selected) {
						this.selected = selected;
					}
				}
			}

			public static class StuListBean implements Serializable {
				private String stuid;
				private String stuname;
				private String enrollYear;
				/**
				 * group is read-only here and separate from selected; nothing here links it to
				 * groupList.
				 */
				private boolean group;
				private boolean selected;

				public String getStuid() {
					return stuid;
				}

				public String getStuname() {
					return stuname;
				}

				public String getEnrollYear() {
					return enrollYear;
				}

				public boolean isGroup() {
					return group;
				}

				public boolean isSelected() {
					return selected;
				}

				public void setSelected(boolean selected) {
					this.selected = selected;
				}
			}
		}
	}
}
