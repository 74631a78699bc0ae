/*
 * Holds one expert's profile, with article and video lists, as plain public fields that callers
 * may read or assign directly or through the setters. Each list element wraps a Resource, and each
 * Resource may carry a nested Video, so the data forms a three-level tree below the profile. Every
 * level is a non-static inner class, so each object keeps a hidden reference to its enclosing
 * object. Every level also has the same reflective toString, which prints its public fields; the
 * top-level call therefore reaches all levels through the lists' own toString.
 */
package com.com.moqiankejijiankangdang.jiankang.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ExpertDetailsBean implements Serializable {
	/**
	 * The two counts are stored values that nothing here ties to the list sizes, so a count and
	 * its list can disagree.
	 */
	public int expert_articles_count;
	public String more_article_url;
	public String name;
	public String description;
	public String avatar;
	public String title;
	public String hospital_name;
	/**
	 * Neither list has a getter or setter and both stay null until assigned through the public
	 * field.
	 */
	public List<Expert_videos> expert_videos;
	public String more_video_url;
	public int expert_videos_count;
	public List<Expert_articles> expert_articles;

	public void setExpert_articles_count(int expert_articles_count) {
		this.expert_articles_count = expert_articles_count;
	}

	public int getExpert_articles_count() {
		return this.expert_articles_count;
	}

	public void setExpert_videos_count(int expert_videos_count) {
		this.expert_videos_count = expert_videos_count;
	}

	public int getExpert_videos_count() {
		return this.expert_videos_count;
	}

	public void setMore_article_url(String more_article_url) {
		this.more_article_url = more_article_url;
	}

	public String getMore_article_url() {
		return this.more_article_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public String getHospital_name() {
		return this.hospital_name;
	}

	public void setMore_video_url(String more_video_url) {
		this.more_video_url = more_video_url;
	}

	public String getMore_video_url() {
		return this.more_video_url;
	}

	/**
	 * Being a non-static inner class, an instance can only be created against an existing outer
	 * object, as in bean.new Expert_articles(). Its hidden reference to that bean is
	 * non-transient, so serializing an element also writes the whole enclosing bean.
	 */
	public class Expert_articles implements Serializable {
		public Resource resource;
		public String picture;

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getPicture() {
			return this.picture;
		}

		@Override
		public String toString() {
			String result = "";
			// getFields returns only public fields, inherited ones included, so the hidden
			// outer-instance reference is never printed; the array has no guaranteed order.
			Field[] field = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					// Each field adds "name=value", a newline, then a comma; a null value prints
					// as "null".
					result += f.getName() + "=" + f.get(this) + "\n" + ",";
				} catch (Exception e) {
					// A field whose value cannot be read is left out silently rather than failing
					// the whole call.
					continue;
				}
			}
			// With fields present, the last character, which is always the trailing comma, is cut
			// off. For example, picture "p.png" and a null resource give
			// "Expert_articles[resource=null\n,picture=p.png\n]", or those two entries in the
			// other order.
			return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
		}

		/**
		 * This Resource is a separate type from the one inside Expert_videos, even though the
		 * fields match, so values of one cannot be assigned to the other.
		 */
		public class Resource implements Serializable {
			public String cover;
			public String date;
			public String desc_video;
			public String web_url;
			public String desc_article;
			public String simple_web_url;
			public String title;
			public String type;
			public String url;
			/**
			 * An int, so a view count that was never set reads as 0, not null.
			 */
			public int view_count;
			/**
			 * No accessor exists for the nested Video, so it is reached only through this field.
			 */
			public Video video;

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getCover() {
				return this.cover;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getDate() {
				return this.date;
			}

			public void setDesc_video(String desc_video) {
				this.desc_video = desc_video;
			}

			public String getDesc_video() {
				return this.desc_video;
			}

			public void setWeb_url(String web_url) {
				this.web_url = web_url;
			}

			public String getWeb_url() {
				return this.web_url;
			}

			public void setDesc_article(String desc_article) {
				this.desc_article = desc_article;
			}

			public String getDesc_article() {
				return this.desc_article;
			}

			public void setSimple_web_url(String simple_web_url) {
				this.simple_web_url = simple_web_url;
			}

			public String getSimple_web_url() {
				return this.simple_web_url;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getTitle() {
				return this.title;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getType() {
				return this.type;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getUrl() {
				return this.url;
			}

			public void setView_count(int view_count) {
				this.view_count = view_count;
			}

			public int getView_count() {
				return this.view_count;
			}

			@Override
			public String toString() {
				String result = "";
				Field[] field = this.getClass().getFields();
				for (Field f : this.getClass().getFields()) {
					try {
						result += f.getName() + "=" + f.get(this) + "\n" + ",";
					} catch (Exception e) {
						continue;
					}
				}
				return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
			}

			/**
			 * Creating one needs an existing Resource, as in resource.new Video(), and serializing
			 * it also writes that Resource and the objects above it.
			 */
			public class Video implements Serializable {
				public String duration;
				public String url;

				public void setDuration(String duration) {
					this.duration = duration;
				}

				public String getDuration() {
					return this.duration;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public String getUrl() {
					return this.url;
				}

				@Override
				public String toString() {
					String result = "";
					Field[] field = this.getClass().getFields();
					for (Field f : this.getClass().getFields()) {
						try {
							result += f.getName() + "=" + f.get(this) + "\n" + ",";
						} catch (Exception e) {
							continue;
						}
					}
					// With duration "3:00" and a null url, the result is
					// "Video[duration=3:00\n,url=null\n]", with the two entries possibly in the
					// other order.
					return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
				}

			}
		}

	}

	/**
	 * Mirrors Expert_articles field for field, but its nested classes are distinct types.
	 */
	public class Expert_videos implements Serializable {
		public Resource resource;
		public String picture;

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getPicture() {
			return this.picture;
		}

		@Override
		public String toString() {
			String result = "";
			Field[] field = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					result += f.getName() + "=" + f.get(this) + "\n" + ",";
				} catch (Exception e) {
					continue;
				}
			}
			return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
		}

		/**
		 * Instances need an enclosing Expert_videos, as in video.new Resource().
		 */
		public class Resource implements Serializable {
			public String cover;
			public String date;
			public String desc_video;
			public String web_url;
			public String desc_article;
			public String simple_web_url;
			public String title;
			public String type;
			public String url;
			public int view_count;
			public Video video;

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getCover() {
				return this.cover;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getDate() {
				return this.date;
			}

			public void setDesc_video(String desc_video) {
				this.desc_video = desc_video;
			}

			public String getDesc_video() {
				return this.desc_video;
			}

			public void setWeb_url(String web_url) {
				this.web_url = web_url;
			}

			public String getWeb_url() {
				return this.web_url;
			}

			public void setDesc_article(String desc_article) {
				this.desc_article = desc_article;
			}

			public String getDesc_article() {
				return this.desc_article;
			}

			public void setSimple_web_url(String simple_web_url) {
				this.simple_web_url = simple_web_url;
			}

			public String getSimple_web_url() {
				return this.simple_web_url;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getTitle() {
				return this.title;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getType() {
				return this.type;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getUrl() {
				return this.url;
			}

			public void setView_count(int view_count) {
				this.view_count = view_count;
			}

			public int getView_count() {
				return this.view_count;
			}

			@Override
			public String toString() {
				String result = "";
				Field[] field = this.getClass().getFields();
				for (Field f : this.getClass().getFields()) {
					try {
						result += f.getName() + "=" + f.get(this) + "\n" + ",";
					} catch (Exception e) {
						continue;
					}
				}
				// The video entry prints through Video's own toString, so nested content comes out
				// inside this object's brackets.
				return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
			}

			public class Video implements Serializable {
				public String duration;
				public String url;

				public void setDuration(String duration) {
					this.duration = duration;
				}

				public String getDuration() {
					return this.duration;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public String getUrl() {
					return this.url;
				}

				@Override
				public String toString() {
					String result = "";
					Field[] field = this.getClass().getFields();
					for (Field f : this.getClass().getFields()) {
						try {
							result += f.getName() + "=" + f.get(this) + "\n" + ",";
						} catch (Exception e) {
							continue;
						}
					}
					return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
				}

			}
		}

	}

	/**
	 * Lists print through List.toString, which calls each element's toString. The output therefore
	 * repeats this format at every level and holds one line per field, resource and video.
	 */
	@Override
	public String toString() {
		String result = "";
		Field[] field = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				result += f.getName() + "=" + f.get(this) + "\n" + ",";
			} catch (Exception e) {
				continue;
			}
		}
		// Values from lists and nested objects are joined into the text as they are, so their
		// inner commas and newlines are not escaped.
		return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
	}

}
