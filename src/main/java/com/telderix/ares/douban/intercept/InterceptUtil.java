/*
 * Keeps one shared list of prefix/suffix rules and tells whether a string matches any of them.
 * Rules go in through addInterceptStr, which ignores a rule with both parts empty and skips one
 * equal to a stored rule. hasIntercept then tries the stored rules in insertion order and stops at
 * the first match. Two flags, useIntercept (default true) and compareFileSize (default false), are
 * only stored and returned here. Setters return the shared instance so calls can be chained.
 */
package com.telderix.ares.douban.intercept;

import android.text.TextUtils;

import com.telderix.ares.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 拦截器类，根据已添加的拦截规则判断字符串是否需要拦截。
 *
 */
public class InterceptUtil {

	/**
	 * Created lazily by getInstance; setters return this field instead of this, which is the same
	 * object because the constructor is private.
	 */
	private static InterceptUtil mInterceptUtil;
	/**
	 * Null until the first non-empty rule is added; hasIntercept treats null as having no rules.
	 */
	private ArrayList<InterceptRule> mStringArrayList;
	private boolean useIntercept = true;
	private boolean compareFileSize = false;

	private InterceptUtil() {
	}

	/**
	 * @return intercept util
	 */
	public static InterceptUtil getInstance() {
		// The outer check avoids locking once the instance exists; the inner check keeps two
		// threads that both saw null from creating two instances.
		if (mInterceptUtil == null) {
			synchronized (InterceptUtil.class) {
				if (mInterceptUtil == null) {
					mInterceptUtil = new InterceptUtil();
				}
			}
		}
		return mInterceptUtil;
	}

	/**
	 * @param url
	 * @return intercept util
	 */
	public InterceptUtil addInterceptStr(String url) {
		return addInterceptStr(url, null);
	}

	/**
	 * @param head
	 * @param foot
	 * @return intercept util
	 */
	public InterceptUtil addInterceptStr(final String head, final String foot) {
		// TextUtils.isEmpty treats null and "" alike, so a rule needs at least one non-empty part.
		if (TextUtils.isEmpty(head) && TextUtils.isEmpty(foot)) {
			return mInterceptUtil;
		}
		if (mStringArrayList == null) {
			mStringArrayList = new ArrayList<InterceptRule>();
		}
		// contains relies on InterceptRule.equals, so adding ("a", null) twice stores it once.
		if (!mStringArrayList.contains(new InterceptRule(head, foot))) {
			mStringArrayList.add(new InterceptRule(head, foot));
			L.d("add " + head);
		}
		return mInterceptUtil;
	}

	/**
	 * @param url
	 * @return true，拦截<br/>
	 *         false，不拦截
	 */
	public boolean hasIntercept(String url) {
		boolean has = false;
		if (mStringArrayList != null) {
			Iterator<InterceptRule> iterator = mStringArrayList.iterator();
			while (iterator.hasNext()) {
				InterceptRule str = iterator.next();
				L.d("str=" + str + "h=" + url);
				// Returns true on the first matching rule; with no rules the result is false.
				if (str.contain(url)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	/**
	 * @param compareFileSize
	 * @return Intercept Util
	 */
	public InterceptUtil setCompareFileSize(boolean compareFileSize) {
		this.compareFileSize = compareFileSize;
		return mInterceptUtil;
	}

	/**
	 * @return the compareFileSize
	 */
	public boolean isCompareFileSize() {
		return compareFileSize;
	}

	/**
	 * @return the useIntercept
	 */
	public boolean isUseIntercept() {
		return useIntercept;
	}

	/**
	 * @param useIntercept
	 *            the useIntercept to set
	 * @return intercept util
	 */
	public InterceptUtil setUseIntercept(boolean useIntercept) {
		this.useIntercept = useIntercept;
		return mInterceptUtil;
	}

	/**
	 * 拦截策略，用来判断是否拦截的依据类
	 *
	 */
	class InterceptRule implements Serializable {

		/**
		 * 头，前缀
		 */
		private String head;
		/**
		 * 尾,后缀
		 */
		private String foot;

		/**
		 * @param head
		 * @param foot
		 */
		public InterceptRule(String head, String foot) {
			this.head = head;
			this.foot = foot;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(final Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			InterceptRule interceptRule = (InterceptRule) o;

			// When both heads are null only the feet are compared, and when both feet are null
			// only the heads; if all four are set both must match; any other mix of nulls returns
			// false.
			if (head == null && interceptRule.head == null) {
				return foot.equals(interceptRule.foot);
			} else if (foot == null && interceptRule.foot == null) {
				return head.equals(interceptRule.head);
			} else if (foot != null && head != null && interceptRule.head != null
					&& interceptRule.foot != null) {
				return foot.equals(interceptRule.foot)
						&& head.equals(interceptRule.head);
			} else {
				return false;
			}
		}

		/**
		 * 判断拦截器规则中是否包涵改字符串
		 *
		 * @param h
		 *            String
		 * @return true,包涵<br/>
		 *         false，不包涵
		 */
		public boolean contain(String h) {
			boolean has = false;
			if (!TextUtils.isEmpty(head)) {
				if (!TextUtils.isEmpty(foot)) {
					if (h.startsWith(head)) {
						if (h.endsWith(foot)) {
							has = true;
						}
					}
				} else {
					has = h.startsWith(head);
				}
			} else if (!TextUtils.isEmpty(foot)) {
				has = h.endsWith(foot);
			}
			return has;
		}

	}
}
