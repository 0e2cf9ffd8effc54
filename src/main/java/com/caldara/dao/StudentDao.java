/*
 * Wraps an ORMLite Dao for StudentBean keyed by studentId, obtained once from the shared
 * DatabaseHelper in the constructor. Every method catches SQLException and prints it instead of
 * throwing. Callers therefore see a failure only as a null result, a false status or a call with
 * no effect.
 */
package com.caldara.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class StudentDao {
	private DatabaseHelper helper;
	private Dao<StudentBean, Integer> studentDaoOpe;

	public StudentDao() {
		try {
			helper = DatabaseHelper.getHelper();
			// If getHelper or getDao throws, the trace is printed and studentDaoOpe stays null for
			// the life of this object.
			studentDaoOpe = helper.getDao(StudentBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除
	 * 
	 * @param item
	 */
	public void delete(StudentBean item) {
		try {
			studentDaoOpe.delete(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteById(int id) {
		try {
			studentDaoOpe.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the parent's other children: with parent 7 and student 3, rows of parent 7 other
	 * than student 3 are deleted, and rows of other parents are untouched.
	 */
	public void deleteAllExcept(int parent_id, int student_id) {
		try {
			DeleteBuilder<StudentBean, Integer> qb = studentDaoOpe
					.deleteBuilder();
			Where<StudentBean, Integer> where = qb.where();

			where.eq("parentId", parent_id).and()
					.not().eq("studentId", student_id);

			qb.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteAll() {
		try {
			DeleteBuilder<StudentBean, Integer> qb = studentDaoOpe.deleteBuilder();
			// A DeleteBuilder with no where clause removes every row of t_student.
			qb.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteAllByParent(int parent_id) {
		try {
			DeleteBuilder<StudentBean, Integer> qb = studentDaoOpe
					.deleteBuilder();
			Where<StudentBean, Integer> where = qb.where();

			where.eq("parentId", parent_id);

			qb.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加或更新
	 * 
	 * @param item
	 */
	public CreateOrUpdateStatus createOrUpdate(StudentBean item) {
		CreateOrUpdateStatus status = null;
		try {
			status = studentDaoOpe.createOrUpdate(item);
		} catch (SQLException e) {
			e.printStackTrace();
			// A (false, false, 0) status on failure means callers always get a non-null status
			// back.
			status = new CreateOrUpdateStatus(false, false, 0);
		}
		return status;
	}

	/**
	 * 更新
	 * 
	 * @param item
	 */
	public void update(StudentBean item) {
		try {
			studentDaoOpe.update(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query fails and an empty list when the parent has no students; the raw
	 * List holds StudentBean rows.
	 */
	public List queryAllByParent(int parent_id) {
		List students = null;
		try {
			students = studentDaoOpe.queryForEq("parentId", parent_id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return students;
	}

	public StudentBean queryById(int id) {
		StudentBean item = null;
		try {
			// queryForId gives null when no row has this id, the same result as a failed query.
			item = studentDaoOpe.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return item;
	}
}
