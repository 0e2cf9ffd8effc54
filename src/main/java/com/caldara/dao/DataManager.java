/*
 * Single shared entry point for local student storage; each method forwards to the one StudentDao
 * owned by the instance that getInstance creates.
 */
package com.caldara.dao;

import com.caldara.application.MyApplication;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.List;

/**
 * 本地数据管理
 */
public class DataManager {
	private static DataManager instance;
	private StudentDao studentDao=new StudentDao();

	private DataManager() {
		super();
	}

	/**
	 * Double-checked lock, so concurrent first callers share a single instance.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			synchronized (DataManager.class) {
				if (instance == null) {
					instance = new DataManager();
				}
			}
		}
		return instance;
	}


	public void deleteStudentById(int id) {
		studentDao.deleteById(id);
	}

	public void deleteAllStudent() {
		studentDao.deleteAll();
	}

	public void deleteStudentByParent(int parentId) {
		studentDao.deleteAllByParent(parentId);
	}

	public Dao.CreateOrUpdateStatus createOrUpdateStudent(StudentBean b) {
		return studentDao.createOrUpdate(b);
	}

	public void updateStudent(StudentBean b){
		studentDao.update(b);
	}

	public List queryStudentsByParent(int parentId) {
		return studentDao.queryAllByParent(parentId);
	}

	public StudentBean queryStudentById(int studentId){
		StudentBean bean=MyApplication.getInstance().getCurStudent();
		return  studentDao.queryById(studentId);
	}

	//修改消费余额信息
	public void updateStudentBalance(int studentId,double balance){
		StudentBean bean=MyApplication.getInstance().getCurStudent();
		// Uses the in-memory current student when its id matches, so that object also gets the new
		// balance; otherwise the row is loaded, e.g. current student 5 and a call for 8 loads 8.
		// An unknown id does nothing, and the time is stamped with now.
		if(bean==null || bean.getStudentId()!=studentId){
			bean=queryStudentById(studentId);
		}
		if(bean==null) return;
		bean.setBalance(balance);
		bean.setBalanceTime(new Date());
		updateStudent(bean);
	}

}
