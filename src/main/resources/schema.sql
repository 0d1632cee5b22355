create table power_info (
	tfid varchar(32) primary key,
	power_name varchar(200),
	parent_id varchar(32),
	create_by varchar(50),
	create_dt timestamp,
	update_by varchar(50),
	update_dt timestamp,
	delete_flag varchar(1)
);
