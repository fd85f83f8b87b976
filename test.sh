#!/usr/bin/env bash
# Builds the stand-in server (stubs/) and ServerCore, and runs the tests. The MySQL test needs a
# MySQL-protocol server on localhost: MariaDB is installed from Debian's packages where missing,
# started, and given the databases and user that the tests and config.yml name.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent 2>/dev/null; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
    for _ in $(seq 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mariadb -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS servercore;
CREATE DATABASE IF NOT EXISTS servercore_test;
CREATE USER IF NOT EXISTS 'servercore'@'localhost' IDENTIFIED BY 'servercore';
GRANT ALL ON servercore.* TO 'servercore'@'localhost';
GRANT ALL ON servercore_test.* TO 'servercore'@'localhost';
SQL

mvn -B -q -f stubs/pom.xml install
mvn -B package
